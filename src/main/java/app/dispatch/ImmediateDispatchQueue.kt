/*
 * Runs each block inline on the caller's thread, without any queueing.
 */
package app.dispatch

class ImmediateDispatchQueue : DispatchQueue {
    override fun dispatch(block: () -> Unit) {
        block()
    }

    override val isSingleThreaded: Boolean = false
}
