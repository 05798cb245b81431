/*
 * Declares one no-argument hook that implementers run on each update.
 */
package app.cookies

interface Callback {
    fun onUpdate()
}
