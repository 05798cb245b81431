/*
 * Holds two shared dispatch queues, each wrapped in a tracker. The main queue is a thread-pool
 * queue and the I/O queue is a forced-serial queue.
 */
package app.scope

import app.concurrent.ExecutableTracker
import app.dispatch.DefaultThreadPoolDispatchQueue
import app.dispatch.DispatchQueue
import app.dispatch.ForcedSerialDispatchQueue

object Scopes {
    private val mainTracker: ExecutableTracker<DispatchQueue> = ExecutableTracker(DefaultThreadPoolDispatchQueue())
    private val ioTracker: ExecutableTracker<DispatchQueue> = ExecutableTracker(ForcedSerialDispatchQueue())

    /**
     * Each access reads the tracker again instead of caching the queue.
     */
    val mainScope: DispatchQueue get() = mainTracker.get()
    val ioScope: DispatchQueue get() = ioTracker.get()
}
