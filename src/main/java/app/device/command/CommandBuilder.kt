/*
 * Assembles device command frames as byte arrays. One layout has five single bytes followed by two
 * two-byte integers. The other opens with 0xF8 and a two-byte code and must total 19 bytes.
 */
package app.device.command

import app.device.codec.toCorentiumHighByte
import app.device.codec.toCorentiumLowByte

/**
 * Produces 10 bytes: the five given bytes in order, then each Int as two bytes through the
 * imported low and high helpers, low byte first.
 */
fun buildCommand(first: Byte, second: Byte, third: Byte, fourth: Byte, fifth: Byte, integer: Int, integerFive: Int): ByteArray {
    val bytes = byteArrayOf(
        // b1
        first,
        second,
        third,
        fourth,
        fifth,
        // b6..b7
        integer.toCorentiumLowByte(),
        integer.toCorentiumHighByte(),
        // b8..b9
        integerFive.toCorentiumLowByte(),
        integerFive.toCorentiumHighByte()
    )
    return bytes
}

/**
 * The action byte is 1 for START and 2 for END. Together with the zero byte, the two values and
 * ten zeros it makes the 16-byte payload that code 2 requires.
 */
fun buildSyncCommand(updateAction: UpdateAction, firstValue: Int, secondValue: Int): ByteArray {
    val updateActionCode = when (updateAction) {
        UpdateAction.START -> 1
        UpdateAction.END -> 2
    }.toByte()
    return buildParametersCommand(
        code = 2,
        payload = byteArrayOf(
            // b1
            updateActionCode,
            // b2
            0x00,
            // b3..b4
            firstValue.toCorentiumLowByte(),
            firstValue.toCorentiumHighByte(),
            // b5..b6
            secondValue.toCorentiumLowByte(),
            secondValue.toCorentiumHighByte(),
            // b7..b16
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00,
            0x00
        )
    )
}

/**
 * The payload must be exactly 16 bytes, since 3 header bytes plus 16 make 19. Any other length
 * throws IllegalArgumentException from require.
 */
fun buildParametersCommand(code: Int, payload: ByteArray): ByteArray {
    val value = byteArrayOf(
        0xF8.toByte(),
        code.toCorentiumLowByte(),
        code.toCorentiumHighByte(),
        *payload
    )
    require(value.size == 19) { "Command V should be of 19 bytes" }
    return value
}

/**
 * Three fixed bytes, three caller bytes and 13 zeros come to 19, the length buildParametersCommand
 * enforces, though nothing checks it here.
 */
fun buildShortCommand(firstByte: Byte, secondByte: Byte, thirdByte: Byte): ByteArray {
    val bytes = byteArrayOf(
        0xF8.toByte(),
        0x01,
        0x00,
        firstByte,
        secondByte,
        thirdByte,
        *ByteArray(13) { 0x00.toByte() }
    )
    return bytes
}
