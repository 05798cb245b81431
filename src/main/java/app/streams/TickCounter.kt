/*
 * Counter that starts at 0 and adds one every delay period; cancel forwards to ticker, to which
 * init passed a block that cancels the interval.
 */
package app.streams

import kotlin.time.Duration
import kotlin.time.ExperimentalTime

@OptIn(ExperimentalTime::class)
class TickCounter(
    delay: Duration
) : com.mirego.trikot.streams.reactive.c_2<Int>(0), b.d.d.f.b.a_2 {

    private val ticker = b.d.d.f.b.b_2()

    init {
        val interval = b.d.d.c.e.a_2().b(delay) {
            value = (value ?: 0) + 1
        }
        b.d.d.c.b.d_2.a(interval)
        ticker.c { interval.cancel() }
    }

    override fun cancel() {
        ticker.cancel()
    }
}
