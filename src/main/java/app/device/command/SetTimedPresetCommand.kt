/*
 * Uses the 0x01, 0x04, 0x0F, 0x0D frame with level in b5 and 0xFFFF last. The first two-byte field
 * grows with offset.
 */
package app.device.command

class SetTimedPresetCommand(private val level: Int, private val offset: Int) {
    fun toBytes(): ByteArray {
        // Each offset step adds 16 * 7 = 112, so offset 2 gives 0x0A00 + 224 = 0x0AE0.
        val preset = 0x0A00 + ((offset * 16) * 0x0007)
        return buildCommand(
            first = 0x01.toByte(),             // b1
            second = 0x04.toByte(),            // b2
            third = 0x0F.toByte(),             // b3
            fourth = 0x0D.toByte(),            // b4
            fifth = level.toByte(),            // b5
            integer = preset,  // b6..b7
            integerFive = 0xFFFF    // b8..b9
        )
    }
}
