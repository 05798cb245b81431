/*
 * Reads one characteristic by subscribing to its a() stream, passing values to G and errors to F,
 * and only then calling k() on it.
 */
package app.bluetooth.asracp

import com.mirego.trikot.bluetooth.a
import com.mirego.trikot.streams.reactive.k

class ReadCharacteristicValue(private val characteristic: com.mirego.trikot.bluetooth.a_2) :
    com.mirego.trikot.streams.reactive.executable.a_2<ByteArray>(b.d.d.c.b.e.d_2()) {
    override fun I(cancellableManager: b.d.d.f.b.b_2) {
        characteristic.a().k(cancellableManager,
            {
                G(it)
            },
            { F(it) })
        characteristic.k()
    }
}
