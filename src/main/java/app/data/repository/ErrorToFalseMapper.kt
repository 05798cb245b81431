/*
 * Maps every throwable to false, so errors read as a negative answer.
 */
package app.data.repository

class ErrorToFalseMapper : (Throwable) -> Boolean {
    override fun invoke(it: Throwable): Boolean = false
}
