/*
 * Schedules a block on its own daemon Timer. The block runs either once after offset, or
 * repeatedly at a fixed rate with offset as both the first delay and the period. Cancel stops both
 * the task and the timer.
 */
@file:OptIn(ExperimentalTime::class)

package app.timer

import java.util.Timer
import java.util.TimerTask
import kotlin.time.Duration
import kotlin.time.ExperimentalTime

class TimerHandle(
    offset: Duration,
    recurring: Boolean,
    block: () -> Unit
) : Cancellable {

    private val task: TimerTask
    /**
     * Declared before init, so it is already set up when init schedules on it.
     */
    private val timer = Timer(true)
    override fun cancel() {
        task.cancel()
        timer.cancel()
    }

    init {
        task = if (recurring) {
            RepeatingTask(block).also {
                // A recurring zero offset throws IllegalArgumentException, since Timer rejects a
                // period of zero or less.
                timer.scheduleAtFixedRate(it, offset.inWholeMilliseconds, offset.inWholeMilliseconds)
            }
        } else OneShotTask({ try { block() } finally { timer.cancel() } }).also {
            timer.schedule(it, offset.inWholeMilliseconds)
        }
    }

    private class RepeatingTask(private val block: () -> Unit) : TimerTask() {
        override fun run() = block()
    }
    private class OneShotTask(private val block: () -> Unit) : TimerTask() {
        override fun run() = block()
    }

}
