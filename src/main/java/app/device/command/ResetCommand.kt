/*
 * Builds the 10-byte frame 0x04, 0x01, 0x0F with zeros everywhere after. SetModeCommand with mode
 * 0 and level 0 produces the same bytes.
 */
package app.device.command

class ResetCommand {
    fun toBytes(): ByteArray {
        return buildCommand(
            first = 0x04.toByte(),             // b1
            second = 0x01.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = 0x00.toByte(),            // b4
            fifth = 0x00.toByte(),             // b5
            integer = 0x0000,   // b6..b7
            integerFive = 0x0000    // b8..b9
        )
    }
}
