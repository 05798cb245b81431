/*
 * Uploads one packet by writing it wrapped in a ParametersCommand and checking the ASRACP reply: a
 * value of 0 passes true to G, and anything else goes to F with the code.
 */
package app.bluetooth.asracp

import app.device.command.ParametersCommand
import app.models.RecordHeader
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j

class UploadPacket(
    private val asracpCharacteristic: f.a.a_2<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: f.a.a_2<RecordHeader>,
    private val packet: ByteArray,
) :
    com.mirego.trikot.streams.reactive.executable.a_2<Boolean>(b.d.d.c.b.e.d_2()) {

    override fun I(cancellableManager: b.d.d.f.b.b_2) {
        asracpNotification.j(cancellableManager) {
            // The code prints as a signed byte; for example, 0x81 shows as -127.
            val code = it.value

            if (code != 0.toByte()) {
                F(Exception("Unable to upload packet: $code"))
            } else
                G(true)
        }
        asracpCharacteristic.d().j(cancellableManager) {
            it.i(ParametersCommand(packet).toBytes())
        }
    }
}
