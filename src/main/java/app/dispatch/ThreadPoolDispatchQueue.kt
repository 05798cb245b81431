package app.dispatch

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs blocks on a fixed pool of daemon threads, four unless told otherwise, so queued work never
 * keeps the JVM alive.
 */
open class ThreadPoolDispatchQueue(private val threadCount: Long = 4) : DispatchQueue {
    /**
     * The count is narrowed to Int, and newFixedThreadPool throws IllegalArgumentException for a
     * count of zero or less.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(threadCount.toInt()) { runnable ->
        Executors.defaultThreadFactory().newThread(runnable).apply { isDaemon = true }
    }

    override fun dispatch(block: () -> Unit) {
        executor.execute { block() }
    }

    override val isSingleThreaded: Boolean = threadCount == 1L
}
