/*
 * Low-level helpers for reading and writing device byte fields: unsigned widening of single bytes,
 * two- and four-byte big-endian assembly from bytes passed most significant first, byte-array
 * concatenation, high/low byte splitting, and building an IsoTimestamp from date parts. The date
 * builders format their parts into an ISO string ending in Z and parse it with
 * IsoTimestamp.FACTORY.
 */
package app.device.codec

import app.bluetooth.asracp.CalibrationDateFetcher
import app.models.Packet
import app.time.IsoTimestamp
import kotlin.time.Duration.Companion.seconds

internal fun Byte.toUnsignedInt(): Int = (this.toInt() and 0xFF)

/**
 * Returns an empty array for an empty list; each append allocates a new array, so the cost grows
 * with the total length.
 */
internal fun List<ByteArray>.concatBytes(): ByteArray {
    var result = byteArrayOf()
    for (item in this) {
        result += item
    }
    return result
}

/**
 * Takes bits 8–15 only, e.g. 0x1234 gives 0x12; toCorentiumLowByte gives 0x34.
 */
internal fun Int.toCorentiumHighByte(): Byte = ((this and 0xFF00) shr 8).toByte()

/**
 * The result is signed, so high 0xFF and low 0xFF give -1, while bytesToUInt16 gives 65535 for the
 * same bytes.
 */
internal fun bytesToShort(high: Byte, low: Byte): Short {
    return (((high.toInt() and 0xFF) shl 8) or (low.toInt() and 0xFF)).toShort()
}

internal fun bytesToUInt16(high: Byte, low: Byte): Int {
    return ((((high.toInt() and 0xFF) shl 8) and 0xFF00) or (low.toInt() and 0xFF))
}

/**
 * b0 is the most significant byte, e.g. 0xFF,0,0,1 gives 4278190081, which stays positive because
 * the result is a Long.
 */
internal fun bytesToUInt(
    b0: Byte,
    b1: Byte,
    b2: Byte,
    b3: Byte,
): Long {
    return ((b0.toInt() and 0xFF).toULong() shl 24 and 0xFF000000uL or
            ((b1.toInt() and 0xFF).toULong() shl 16 and 0xFF0000uL) or
            ((b2.toInt() and 0xFF).toULong() shl 8 and 0xFF00uL) or
            ((b3.toInt() and 0xFF).toULong() and 0xFFuL)
            ).toLong()
}

internal fun Int.toCorentiumLowByte(): Byte = (this and 0xFF).toByte()

/**
 * Any exception from building the date falls back to CalibrationDateFetcher.defaultDate.
 */
internal fun Packet.toCorentiumDate(): IsoTimestamp =
    try {
        val offset = timestamp.seconds
        buildDate(counter, kind.toInt(), priority.toInt(), checksum.toInt(), reserved.toInt(), extra.toInt())
            .plusMillis(offset)
    } catch (exception: Throwable) {
        CalibrationDateFetcher.defaultDate
    }

/**
 * Each part is zero-padded to two digits; the year is not padded.
 */
internal fun buildDate(
    year: Int,
    month: Int,
    day: Int,
    hour: Int = 0,
    minute: Int = 0,
    second: Int = 0,
): IsoTimestamp {
    return IsoTimestamp.FACTORY.parse(
        "${year}-${
            padNumber(
                month,
                2
            )
        }-${padNumber(day, 2)}T${
            padNumber(
                hour,
                2
            )
        }:${padNumber(minute, 2)}:${padNumber(second, 2)}Z"
    )
}
