/*
 * Calls G(true) once the given delay has passed, and hands the cancel of the executor.at timer to
 * cancellableManager.runCancellable, so the scope holds the handle that stops the pending call.
 */
package app.bluetooth.asracp

import app.scope.cancel.CancellableScope
import app.timer.Scheduler
import com.mirego.trikot.streams.reactive.executable.a_2
import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
internal class DelayedSignal(
    private val delay: Duration,
    private val executor: Scheduler
) : a_2<Boolean>() {
    override fun I(cancellableManager: CancellableScope) {
        cancellableManager.runCancellable(
            executor.at(delay) {
                G(true)
            }::cancel
        )
    }
}
