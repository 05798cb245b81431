/*
 * Contract for running blocks, with a flag that tells whether they all run on one thread.
 */
package app.dispatch

interface DispatchQueue {
    fun dispatch(block: () -> Unit)
    val isSingleThreaded: Boolean
}
