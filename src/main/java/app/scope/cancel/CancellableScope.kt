/*
 * Collects cancellable entries and cancels them together when the scope itself is cancelled.
 * Registering adds an entry to a registry. Cancelling sets a tracked flag and then drains the
 * registry on a serial queue, calling cancel on each drained entry. Entries registered after
 * cancellation trigger a drain straight away.
 */
package app.scope.cancel

import app.concurrent.ByteArrayAccumulator
import app.concurrent.ExecutableTracker
import app.dispatch.ForcedSerialDispatchQueue

class CancellableScope constructor(): Cancellable {

    private val queue: ForcedSerialDispatchQueue = ForcedSerialDispatchQueue()
    private val registry: ByteArrayAccumulator<Cancellable> = ByteArrayAccumulator()
    private val cancelled: ExecutableTracker<Boolean> = ExecutableTracker(false)

    // Drains the registered entries on the serial queue and cancels each of them.
    private fun cancelAll() {
        queue.dispatch {
            // Takes a snapshot and removes exactly those values, then cancels each one from the
            // snapshot.
            val oldValues = registry.values
            registry.removeAll(oldValues)
            oldValues.forEach {
                it.cancel()
            }
        }
    }

    fun <T : Cancellable> register(cancellable: T): T {
        registry.add(cancellable)
        // If the scope is already cancelled, this new entry and anything else still in the
        // registry are cancelled at once.
        if (cancelled.get()) {
            cancelAll()
        }
        return cancellable
    }

    /**
     * The block does not run now; it runs only when the scope is cancelled.
     */
    fun runCancellable(cancellableBlock: () -> Unit) {
        register(CancellableBlock(cancellableBlock))
    }

    /**
     * b, add and c are alternate names that forward to register and runCancellable.
     */
    fun <T : Cancellable> b(cancellable: T): T = register(cancellable)
    fun <T : Cancellable> add(cancellable: T): T = register(cancellable)
    fun c(cancellableBlock: () -> Unit) = runCancellable(cancellableBlock)

    override fun cancel() {
        if (cancelled.compareAndSet(cancelled.get(), true)) {
            cancelAll()
        }
    }

    /**
     * Adapts a lambda so that cancelling it runs the lambda.
     */
    private class CancellableBlock(private val block: () -> Unit) : Cancellable {
        override fun cancel() {
            block()
        }
    }
}
