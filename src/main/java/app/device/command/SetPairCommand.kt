/*
 * Frame starting 0x01, 0x01, 0x0F, with channel in b4 and level in b5, each truncated to 8 bits by
 * toByte. Both two-byte fields are zero.
 */
package app.device.command

class SetPairCommand(private val level: Int, private val channel: Int) {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x01.toByte(),             // b1
            second = 0x01.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = channel.toByte(),         // b4
            fifth = level.toByte(),            // b5
            integer = 0x0000,   // b6..b7
            integerFive = 0x0000    // b8..b9
        )
    }
}
