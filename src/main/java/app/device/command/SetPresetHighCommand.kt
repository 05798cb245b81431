/*
 * Fixed frame 0x01, 0x04, 0x0F, 0x0D with a zero level, 0x00E0 in the first two-byte field and
 * 0xFFFF in the second. SetPresetLowCommand differs only in 0x00A0.
 */
package app.device.command

class SetPresetHighCommand {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x01.toByte(),             // b1
            second = 0x04.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = 0x0D.toByte(),            // b4
            fifth = 0x00.toByte(),             // b5
            integer = 0x00E0,   // b6..b7
            integerFive = 0xFFFF    // b8..b9
        )
    }
}
