/*
 * Reads a firmware date by writing a SetPresetHighCommand and gathering the payloads of
 * asrNotification packets in the accumulator until the asracpNotification reply arrives. With a
 * zero status, the gathered payloads are joined in arrival order, decoded into an IsoTimestamp and
 * passed to G. With any other status, F receives an Exception.
 */
package app.bluetooth.asracp

import app.device.codec.concatBytes
import app.device.codec.toCorentiumFirmwareDate
import app.device.command.SetPresetHighCommand
import app.concurrent.ByteArrayAccumulator
import app.models.Packet
import app.models.RecordHeader
import app.scope.cancel.CancellableScope
import app.time.IsoTimestamp
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j
import async.core.AsyncResult

internal class FirmwareDateCodeReader(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>
) : a_2<IsoTimestamp>() {

    private val accumulator = ByteArrayAccumulator<ByteArray>()

    override fun I(cancellableManager: CancellableScope) {
        asrNotification.j(cancellableManager) { packet ->
            accumulator.add(packet.payload)
        }

        asracpNotification.j(cancellableManager) { recordHeader ->
            if (recordHeader.value != 0.toByte()) {
                F(Exception("Unable to retrieve firmware date code"))
            } else {
                G(accumulator.values.concatBytes().toCorentiumFirmwareDate())
            }
        }

        asracpCharacteristic.d().j(cancellableManager) { characteristic ->
            characteristic.i(SetPresetHighCommand().toBytes())
        }
    }
}
