/*
 * Prefixes any payload with 0xF8, 0x04, 0x00 without a length check, so the frame is the payload
 * size plus three.
 */
package app.device.command

class RawPayloadCommand(private val payload: ByteArray) {
    fun toBytes(): ByteArray {
        val value = byteArrayOf(
            0xF8.toByte(),
            0x04,
            0x00,
            *payload
        )
        return value
    }
}
