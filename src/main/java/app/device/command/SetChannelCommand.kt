/*
 * Builds the frame 0x01, 0x05, 0x0F, 0x00, then the level with both two-byte fields zero. toByte
 * keeps only the low 8 bits, so level 300 is sent as 44.
 */
package app.device.command

class SetChannelCommand(private val level: Int) {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x01.toByte(),             // b1
            second = 0x05.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = 0x00.toByte(),            // b4
            fifth = level.toByte(),            // b5
            integer = 0x0000,   // b6..b7
            integerFive = 0x0000    // b8..b9
        )
    }
}
