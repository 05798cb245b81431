/*
 * Concatenates the encoded segments into one buffer and cuts it into 16-byte packets, reading
 * forward through the offset field. Each group takes 128 bytes (8×15 + 8), and at most four groups
 * are built, so at most 512 bytes are read.
 */
package app.bluetooth.asracp

import app.device.codec.concatBytes

class PacketSplitter(dataToWrite: List<ByteArray>) {
    private val data: ByteArray
    private var offset = 0

    init {
        data = dataToWrite.concatBytes()
    }

    // One header byte followed by the payload, zero-padded to 15 payload bytes.
    private fun buildPacket(sequence: Byte, payload: ByteArray): ByteArray {
        // Chunks never exceed 15 bytes, so every packet is 16 bytes; an 8-byte closing chunk gets
        // 7 zeros.
        val padding = 15 - payload.size
        val result = byteArrayOf(sequence) + payload + ByteArray(padding)

        return result
    }

    private fun readChunk(length: Int): ByteArray {
        val end = minOf(offset + length, data.size)
        val result = data.copyOfRange(offset, end)
        offset = end
        return result
    }

    // A group is 8 packets of 15 bytes and a closing packet of 8 bytes flagged with 0x80 + group index.
    private fun buildGroup(groupIndex: Int): List<ByteArray> {
        val packets = mutableListOf<ByteArray>()

        repeat(8) { chunkIndex ->
            val chunk = readChunk(15)
            // Sequence bytes are the chunk's byte offset within the group: 0, 15, 30 and so on up
            // to 105.
            val seq = (chunkIndex * 15).toByte()
            packets.add(buildPacket(seq, chunk))
        }

        val endFlag = (groupIndex + 0x80).toByte()
        packets.add(buildPacket(endFlag, readChunk(8)))

        return packets
    }

    fun buildPackets(): List<ByteArray> {
        val allPackets = mutableListOf<ByteArray>()

        repeat(4) { groupIndex ->
            if (offset >= data.size) return allPackets
            allPackets.addAll(buildGroup(groupIndex))
        }

        return allPackets
    }
}
