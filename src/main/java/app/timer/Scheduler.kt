/*
 * Schedules a block to run once after an offset and returns a handle that can cancel it.
 */
@file:OptIn(ExperimentalTime::class)

package app.timer

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

interface Scheduler {
    fun at(offset: Duration, block: () -> Unit): Cancellable
    fun a(offset: Duration, block: () -> Unit): Cancellable = at(offset, block)
}
