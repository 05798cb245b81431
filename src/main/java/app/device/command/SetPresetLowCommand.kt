/*
 * Identical to SetPresetHighCommand except that the first two-byte field is 0x00A0 instead of
 * 0x00E0. It takes no level and sends zero in b5.
 */
package app.device.command

class SetPresetLowCommand {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x01.toByte(),             // b1
            second = 0x04.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = 0x0D.toByte(),            // b4
            fifth = 0x00.toByte(),             // b5
            integer = 0x00A0,   // b6..b7
            integerFive = 0xFFFF    // b8..b9
        )
    }
}
