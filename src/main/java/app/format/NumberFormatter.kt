/*
 * Formats with Locale.US so decimals use a dot separator.
 */
package app.format

import java.util.Locale

class NumberFormatter {

    companion object {
        fun format(format: String, value: Float): String = String.format(Locale.US, format, value)
    }
}
