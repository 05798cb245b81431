/*
 * Reads the device's ASRACP status by listening for ASRACP notifications and then writing a
 * ResetCommand; each notification's mode is passed to G as an unsigned Int.
 */
package app.bluetooth.asracp

import app.device.codec.toUnsignedInt
import app.device.command.ResetCommand
import app.models.RecordHeader
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j

class AsracpStatusRead(
    private val asracpCharacteristic: f.a.a_2<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: f.a.a_2<RecordHeader>,
) : com.mirego.trikot.streams.reactive.executable.a_2<Int>(b.d.d.c.b.e.d_2()) {
    override fun I(cancellableManager: b.d.d.f.b.b_2) {
        // The listener is attached before the write below, so the reply already has a listener.
        asracpNotification.j(cancellableManager) {
            G(it.mode.toUnsignedInt())
        }

        asracpCharacteristic.d().j(cancellableManager) {
            it.i(ResetCommand().toBytes())
        }
    }
}
