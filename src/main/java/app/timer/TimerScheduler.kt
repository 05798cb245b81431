/*
 * Creates one-shot or recurring TimerHandles, and each call gets its own timer thread.
 */
@file:OptIn(ExperimentalTime::class)

package app.timer

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

class TimerScheduler : Scheduler {
    override fun at(offset: Duration, block: () -> Unit): Cancellable = TimerHandle(offset, false, block)
    fun every(offset: Duration, block: () -> Unit): Cancellable = TimerHandle(offset, true, block)
    fun b(offset: Duration, block: () -> Unit): Cancellable = every(offset, block)
}
