/*
 * Reads a Float by writing a SetPresetLowCommand, gathering the payloads of asrNotification
 * packets in the accumulator and waiting for the asracpNotification reply. With a zero status, the
 * gathered payloads are joined in arrival order, passed through toFreeMemoryPercentage and handed
 * to G. With any other status, F receives an Exception.
 */
package app.bluetooth.asracp

import app.device.codec.concatBytes
import app.device.codec.toFreeMemoryPercentage
import app.device.command.SetPresetLowCommand
import app.concurrent.ByteArrayAccumulator
import app.models.Packet
import app.models.RecordHeader
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j
import async.core.AsyncResult

internal class MemoryCodeReader(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>
) : a_2<Float>() {

    private val accumulator = ByteArrayAccumulator<ByteArray>()

    override fun I(cancellableManager: CancellableScope) {
        asrNotification.j(cancellableManager) { packet ->
            accumulator.add(packet.payload)
        }

        asracpNotification.j(cancellableManager) { recordHeader ->
            if (recordHeader.value != 0.toByte()) {
                F(Exception("Unable to retrieve memory code"))
            } else {
                // Payloads are joined in the order add received them, so a 2-byte packet followed
                // by a 3-byte packet gives one 5-byte array to decode.
                G(accumulator.values.concatBytes().toFreeMemoryPercentage())
            }
        }

        asracpCharacteristic.d().j(cancellableManager) { characteristic ->
            characteristic.i(SetPresetLowCommand().toBytes())
        }
    }
}
