/*
 * Maps two hidden visibility states to their Android View integer constants.
 */
package app.ui

import android.view.View

enum class Visibility(val value: Int) {
    GONE(View.GONE),
    INVISIBLE(View.INVISIBLE)
}
