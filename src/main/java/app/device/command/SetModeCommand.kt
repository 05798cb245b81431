/*
 * Shares ResetCommand's first three bytes but puts mode in b4 and level in b5, each cut to its low
 * 8 bits. Mode 0 and level 0 reproduce ResetCommand exactly.
 */
package app.device.command

class SetModeCommand(private val level: Int, private val mode: Int) {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x04.toByte(),             // b1
            second = 0x01.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = mode.toByte(),            // b4
            fifth = level.toByte(),         // b5
            integer = 0x0000,   // b6..b7
            integerFive = 0x0000    // b8..b9
        )
    }
}
