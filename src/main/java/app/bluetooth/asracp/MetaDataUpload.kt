/*
 * Uploads dataset metadata as a chain of writes. MetadataCodec encodes the metadata,
 * PacketSplitter cuts it into fixed-size packets, and the packets are queued. One packet is then
 * written per zero-valued ASRACP notification until the queue is empty, at which point true goes
 * to G; a non-zero reply stops the chain through F.
 */
package app.bluetooth.asracp

import app.device.command.RawPayloadCommand
import app.models.DatasetMetaData
import app.models.MetadataCodec
import app.models.RecordHeader
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j

class MetaDataUpload(
    private val asracpCharacteristic: f.a.a_2<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: f.a.a_2<RecordHeader>,
    private val metaData: DatasetMetaData,
) : com.mirego.trikot.streams.reactive.executable.a_2<Boolean>(b.d.d.c.b.e.d_2()) {
    val queue = b.d.d.c.b.a_2<ByteArray>()

    // Writes the first queued packet and drops it from the queue.
    private fun sendNextPacket() {
        asracpCharacteristic.d().j(H()) {
            val packet = queue.c().first()

            queue.e(packet)
            val command = RawPayloadCommand(packet)

            it.i(command.toBytes())
        }
    }

    override fun I(cancellableManager: b.d.d.f.b.b_2) {
        // The queue is filled before the listener and the first write, so the first reply already
        // sees the remaining packets.
        queue.b(encodeMetaData(metaData))
        asracpNotification.j(cancellableManager) {
            if (it.value != 0.toByte()) {
                // The code is a signed byte, so a reply of 0xFF reads as -1 in the message.
                F(Exception("Unable to set metadata for test. Response code: ${it.value.toInt()}"))
            } else {
                if (!queue.c().isEmpty()) {
                    sendNextPacket()
                } else {
                    G(true)
                }
            }
        }
        // Sends the first packet; if encoding yields no packets, true goes to G without any write.
        if (!queue.c().isEmpty()) {
            sendNextPacket()
        } else {
            G(true)
        }
    }

    companion object Factory {
        fun encodeMetaData(metaData: DatasetMetaData): List<ByteArray> {
            val dataToWrite = MetadataCodec.toSegments(metaData)

            return splitPackets(dataToWrite)
        }

        fun splitPackets(dataToWrite: List<ByteArray>): List<ByteArray> {
            return PacketSplitter(dataToWrite).buildPackets()
        }
    }
}
