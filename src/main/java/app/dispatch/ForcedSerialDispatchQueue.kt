/*
 * A serial queue over an inline queue that always tries to run a block at once when the queue is
 * idle.
 */
package app.dispatch

class ForcedSerialDispatchQueue : SerialDispatchQueue(ImmediateDispatchQueue()) {
    override val isImmediate: Boolean = true
}
