/*
 * Declares how a timestamp is rendered as text by a caller-given pattern.
 */
package app.environment

import app.time.IsoTimestamp

interface DateFormatter {
    fun format(pattern: String, date: IsoTimestamp): String
}
