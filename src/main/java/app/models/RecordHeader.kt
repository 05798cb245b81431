/*
 * Decodes a record header whose first byte selects the layout: types 0x01 and 0x02 need six bytes,
 * type 0x04 needs ten, and type 0x03 takes only the value byte. Other types or input that is too
 * short leave the fields at zero.
 */
package app.models

import app.device.codec.bytesToUInt16

class RecordHeader(
    data: ByteArray,
) {
    private var type: Byte = 0
    var value: Byte = 0
        private set
    var level: Byte = 0
        private set
    var length: Int = 0
        private set
    var mode: Byte = 0
        private set

    init {
        // Input shorter than two bytes yields an all-zero header; type 0x03 relies on this check
        // to read data[1] safely.
        if (data.size >= 2) {
            type = data[0]

            // Some header fields are read but not kept
            when (type) {
                0x01.toByte() -> if (data.size >= 6) {
                    value = data[1]
                    bytesToUInt16(data[3], data[2])
                    level = data[4]
                    data[5]
                }
                0x02.toByte() -> if (data.size >= 6) {
                    value = data[1]
                    bytesToUInt16(data[3], data[2])
                    level = data[4]
                    data[5]
                }
                0x03.toByte() -> {
                    value = data[1]
                }
                0x04.toByte() -> if (data.size >= 10) {
                    value = data[1]
                    bytesToUInt16(data[3], data[2])
                    level = data[4]
                    data[5]
                    // Only type 0x04 fills length and mode; every other type leaves them at zero.
                    length = bytesToUInt16(data[7], data[6])
                    data[8]
                    mode = data[9]
                }
            }
        }
    }
}
