/*
 * Parses a raw byte frame into header fields and a payload, all inside the constructor. The flags
 * byte decides which optional header blocks follow the fixed four bytes, always in the order 0x01,
 * 0x02, 0x04, 0x08. Fields whose block is absent stay zero, and the payload stays empty when the
 * frame is too short.
 */
package app.models

import app.device.codec.bytesToUInt
import app.device.codec.bytesToUInt16

class Packet(
    data: ByteArray,
) {
    var flags: Byte = 0
        private set
    var channel: Byte = 0
        private set
    var counter: Int = 0
        private set
    var kind: Byte = 0
        private set
    var priority: Byte = 0
        private set
    var checksum: Byte = 0
        private set
    var reserved: Byte = 0
        private set
    var extra: Byte = 0
        private set
    var timestamp: Long = 0
        private set
    var payload: ByteArray
        private set

    init {
        // headerLength adds the same block sizes as the parsing below, so passing this check keeps
        // every header index in range; for example, flags 0x05 need 4 + 7 + 4 = 15 bytes.
        if (data.size >= 4 && data.size >= headerLength(data[0])) {
            flags = data[0]
            channel = (data[1].toInt() and 0x0F).toByte()
            // Packet type is read but not kept
            bytesToUInt16(data[3], data[2])
            var offset = 4

            if (flags.toInt() and 0x01 == 0x01) {
                counter = bytesToUInt16(data[5], data[4])
                // This block can use fixed indexes 4 to 10 because, when present, it always comes
                // first after the four fixed bytes.
                kind = data[6].toByte()
                priority = data[7]
                checksum = data[8]
                reserved = data[9]
                extra = data[10]

                offset += 7
            }

            if (flags.toInt() and 0x02 == 0x02) {
                data[offset]
                offset += 1
            }

            if (flags.toInt() and 0x04 == 0x04) {
                timestamp =
                    bytesToUInt(data[offset + 3], data[offset + 2], data[offset + 1], data[offset])
                offset += 4
            }

            if (flags.toInt() and 0x08 == 0x08) {
                bytesToUInt16(data[offset + 1], data[offset])
                offset += 2
            }
            // Bit 0x10 means there is no payload; otherwise every byte after the header is copied,
            // so a 20-byte frame with flags 0x05 gives a 5-byte payload.
            if (flags.toInt() and 0x10 != 0x10) {
                payload = ByteArray(data.size - offset) { data[it + offset] }
            } else {
                payload = ByteArray(0)
            }
        } else {
            payload = ByteArray(0)
        }
    }

    private fun headerLength(flags: Byte): Int {
        val f = flags.toInt()
        var length = 4
        if (f and 0x01 == 0x01) length += 7
        if (f and 0x02 == 0x02) length += 1
        if (f and 0x04 == 0x04) length += 4
        if (f and 0x08 == 0x08) length += 2
        return length
    }
}
