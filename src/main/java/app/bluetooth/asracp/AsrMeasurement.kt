/*
 * Waits out a measurement on a Bluetooth device in two phases. Once both characteristics are
 * present, it calls m on the first and j on the second. It then watches ASR notifications until
 * 200 seconds pass without one, and after that watches ASRACP notifications until they also go
 * silent, passing true to G. Each phase re-arms by recursion, adding a timer and a subscription
 * per notification, and every timer's cancel goes to the one cancellableManager.
 */
package app.bluetooth.asracp

import app.models.Packet
import app.models.RecordHeader
import b.d.d.c.b.a
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.k
import com.mirego.trikot.streams.reactive.p.c
import kotlin.time.ExperimentalTime
import kotlin.time.Duration.Companion.seconds

@OptIn(ExperimentalTime::class)
class AsrMeasurement(
    private val asracpCharacteristic: f.a.a_2<com.mirego.trikot.bluetooth.a_2>,
    private val asrCharacteristic: f.a.a_2<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: f.a.a_2<RecordHeader>,
    private val asrNotification: f.a.a_2<Packet>,
    private val timerFactory: b.d.d.c.e.d_2,
) : com.mirego.trikot.streams.reactive.executable.a_2<Boolean>(b.d.d.c.b.e.d_2()) {
    /**
     * Both phases and every re-armed timer share this one 200-second window.
     */
    private val timeout = a(200.seconds)

    // Each ASRACP notification restarts the wait; a silent timeout ends the measurement.
    private fun measureAsracp(cancellableManager: b.d.d.f.b.b_2) {
        val timer = a(timerFactory.a(timeout) { G(true) })
        cancellableManager.c { timer.cancel() }
        asracpNotification.d().j(cancellableManager) {
            timer.cancel()
            measureAsracp(cancellableManager)
        }
    }

    // Each ASR notification restarts the wait; a silent timeout moves on to the ASRACP phase.
    private fun measureAsr(cancellableManager: b.d.d.f.b.b_2) {
        // The flag is local to each call, so each timer has its own. Once this timer fires, a late
        // ASR notification from its subscription no longer re-arms the ASR phase alongside the
        // ASRACP one.
        var timedOut = false
        val timer = a(timerFactory.a(timeout) {
            timedOut = true
            measureAsracp(cancellableManager)
        })
        cancellableManager.c { timer.cancel() }
        asrNotification.d().j(cancellableManager) {
            if (!timedOut) {
                timer.cancel()
                measureAsr(cancellableManager)
            }
        }
    }

    override fun I(cancellableManager: b.d.d.f.b.b_2) {
        // The two characteristics arrive as a pair, taken once both halves are there.
        asracpCharacteristic.c(asrCharacteristic).b { it.first != null && it.second != null }.k(cancellableManager,
            {
                it.first!!.m()
                it.second!!.j()
                measureAsr(cancellableManager)
            },
            { F(it) })
    }
}
