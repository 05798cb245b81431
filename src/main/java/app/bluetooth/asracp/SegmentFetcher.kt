/*
 * Collects the raw bytes of one segment of one dataset. Packet payloads are added to buffer as
 * they arrive. A record header with value zero joins everything buffered so far and passes it to
 * G, while any other value passes an exception naming the segment and dataset to F. The
 * SetTimedPresetCommand for datasetIndex and segmentIndex goes to i last, once both handlers
 * exist.
 */
package app.bluetooth.asracp

import app.device.codec.concatBytes
import app.device.command.SetTimedPresetCommand
import app.dispatch.ImmediateDispatchQueue
import app.concurrent.ByteArrayAccumulator
import app.models.Packet
import app.models.RecordHeader
import async.core.AsyncResult
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j

internal class SegmentFetcher(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>,
    private val datasetIndex: Int,
    private val segmentIndex: Int,
): a_2<ByteArray>(
    ImmediateDispatchQueue(),
) {
    /**
     * Belongs to this instance alone and is read only when a header arrives.
     */
    private val buffer = ByteArrayAccumulator<ByteArray>()

    override fun I(cancellableManager: CancellableScope) {
        asrNotification.j(cancellableManager) { packet ->
            buffer.add(packet.payload)
        }
        asracpNotification.j(cancellableManager) { header ->
            if (header.value != 0.toByte()) {
                F(Exception("Unable to retrieve dataset for segment $segmentIndex in dataset $datasetIndex"))
                return@j
            }
            // Joins the payloads in the order buffer.values returns them.
            G(buffer.values.concatBytes())
        }
        asracpCharacteristic.d().j(cancellableManager) {
            it.i(SetTimedPresetCommand(datasetIndex, segmentIndex).toBytes())
        }
    }
}
