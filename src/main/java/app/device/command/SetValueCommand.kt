/*
 * Same frame as the preset commands, but level goes in b5, cut to 8 bits, with the fixed 0x0140
 * first and 0xFFFF second.
 */
package app.device.command

class SetValueCommand(private val level: Int) {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x01.toByte(),             // b1
            second = 0x04.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = 0x0D.toByte(),            // b4
            fifth = level.toByte(),            // b5
            integer = 0x0140,   // b6..b7
            integerFive = 0xFFFF    // b8..b9
        )
    }
}
