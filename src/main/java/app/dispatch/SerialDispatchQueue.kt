/*
 * Runs blocks one at a time on top of an upstream queue. The state reference holds the idle
 * sentinel, the active sentinel or the block now running. A block claims the queue by a
 * compare-and-set from idle, so only one block runs at a time. Other blocks wait in pending, and
 * each block that finishes resets state to idle and calls drain to start the next one. When
 * isImmediate is true, a call that finds the queue idle runs its block through upstream directly
 * instead of queueing it.
 */
package app.dispatch

import app.concurrent.AtomicList
import app.concurrent.LinearReference
import app.concurrent.freeze

open class SerialDispatchQueue(private val upstream: DispatchQueue) : Dispatcher, DispatchQueue {
    companion object {
        // Sentinels kept in state: nothing is running, or a block is running inline.
        private val IDLE_MARKER: () -> Unit = {}.also { it.freeze() }
        private val ACTIVE_MARKER: () -> Unit = {}.also { it.freeze() }
    }

    private val state = LinearReference<() -> Unit>(IDLE_MARKER)
    private val pending = AtomicList<() -> Unit>()
    private var running = false

    override val isSingleThreaded: Boolean = true
    override val queue: DispatchQueue get() = upstream

    override fun dispatch(block: () -> Unit) {
        if (isImmediate) {
            // Only the caller that wins this swap runs its block inline; any other caller falls
            // through and adds its block to pending.
            if (state.compareAndSet(IDLE_MARKER, ACTIVE_MARKER)) {
                try {
                    queue.dispatch(block)
                } finally {
                    // Resetting to idle before drain lets blocks that were queued while this one
                    // ran get started.
                    state.replace(ACTIVE_MARKER, IDLE_MARKER)
                    drain()
                }
                return
            }
        }

        pending.add(block)
        drain()
    }

    protected open val isImmediate: Boolean get() = running

    private fun enqueue(block: () -> Unit) {
        state.replace(block, IDLE_MARKER)
    }

    // Starts the oldest pending block when nothing else is running.
    private fun drain() {
        if (state.get() != IDLE_MARKER) return

        val next = pending.snapshot.firstOrNull()
        // Because of the compare-and-set, only one concurrent drain claims next and removes it
        // from pending.
        if (next != null && state.compareAndSet(IDLE_MARKER, next)) {
            pending.remove(next)
            queue.dispatch {
                try {
                    next()
                } finally {
                    // Swaps the finished block back to idle, so the drain that follows can start
                    // another block.
                    this@SerialDispatchQueue.enqueue(next)
                    this@SerialDispatchQueue.drain()
                }
            }
        }
    }
}
