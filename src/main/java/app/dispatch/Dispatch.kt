/*
 * Forwards a block to the queue that the dispatcher exposes.
 */
package app.dispatch

fun Dispatcher.dispatch(block: () -> Unit) {
    queue.dispatch(block)
}
