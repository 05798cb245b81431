/*
 * Converts between device byte layouts and timestamps, durations and counts. Dates are seven
 * bytes: a little-endian year in bytes 0–1, then month, day, hour, minute and second. Two pairs of
 * functions encode and decode durations into one-byte codes, with finer steps for short durations
 * and coarser steps for long ones. Other functions read fixed offsets from a larger status buffer:
 * serial number, free memory, firmware release date and calibration date. These reads throw if the
 * array is too short.
 */
package app.device.codec

import app.bluetooth.asracp.CalibrationDateFetcher
import app.time.IsoTimestamp
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

/**
 * Example: bytes E8 07 03 0F 0A 05 00 give year 0x07E8 = 2024 and the string 2024-03-15T10:05:00Z;
 * a short array or a parse failure returns the default date.
 */
internal fun ByteArray.toDeviceDate(): IsoTimestamp {
    return try {
        val year = bytesToShort(this[1], this[0])
        IsoTimestamp.FACTORY.parse(
            "$year-${padNumber(this[2].toInt(), 2)}-${
                padNumber(
                    this[3].toInt(),
                    2
                )
            }T${padNumber(this[4].toInt(), 2)}:${
                padNumber(
                    this[5].toInt(),
                    2
                )
            }:${padNumber(this[6].toInt(), 2)}Z"
        )
    } catch (exception: Throwable) {
        CalibrationDateFetcher.defaultDate
    }
}

internal fun IsoTimestamp.toDeviceData(): ByteArray {
    // Expects format() to give date and time parts separated by "-" and ":"; fewer than three
    // parts in either throws, and a non-numeric part makes toInt throw.
    val (date, time) = format().removeSuffix("Z").split("T")
    val (y, month, day) = date.split("-")
    val (hour, minute, second) = time.split(":")
    val converted = ByteArray(7) { 0 }
    converted[1] = ((y.toInt() shr 8) and 0xFF).toByte()
    converted[0] = (y.toInt() and 0xFF).toByte()
    converted[2] = month.toInt().toByte()
    converted[3] = day.toInt().toByte()
    converted[4] = hour.toInt().toByte()
    converted[5] = minute.toInt().toByte()
    converted[6] = second.toInt().toByte()
    return converted
}

/**
 * Below 169 the code is a number of hours. From 169 to 224 it is 8 days plus one day per step, so
 * 170 gives 9 days. From 225 up it is 10 weeks plus two weeks per step, so 226 gives 12 weeks.
 */
internal fun decodeEncodedByte(value: Int): Duration {
    val encoded: Duration
    if (value < 169) {
        encoded = 1.hours * value
    } else {
        if (value < 225) {
            encoded = 1.days * (value - 169) + 8.days
        } else {
            val week = 7.days
            encoded = week * 2 * (value - 225) + week * 10
        }
    }
    return encoded
}

/**
 * The value is rounded to whole minutes. Under 960 minutes, each code step is 15 minutes,
 * truncated, so 45 minutes gives 3. Otherwise the code is whole hours minus 16 plus 64, so 20
 * hours gives 68, and decodeEncodedFloat(68) returns 20 hours. Above 79 hours the code is capped
 * at 127.
 */
internal fun encodeMinuteValue(value: Duration): Int {
    val minutes = value.toDouble(DurationUnit.MINUTES).roundToInt()
    val encoded = if (minutes < 960) {
        (minutes / 15)
    } else {
        val hours = minutes / 60
        if (hours > 79) {
            127
        } else {
            (hours - 16 + 64)
        }
    }
    return encoded
}

internal fun ByteArray.toFreeMemoryPercentage(): Float {
    // Reads three unsigned 16-bit counts at offsets 0, 66 and 74 and sums them. Each count is
    // little-endian: the low byte comes first.
    val usedCommands = bytesToUInt16(this[1], this[0]) + bytesToUInt16(this[67], this[66]) +
            bytesToUInt16(this[75], this[74])
    val totalCommands = 3892
    val usedDoubleCommands = bytesToUInt16(this[65], this[64])
    // Example: 100 used and 10 double commands leave 3892 - 200 - 60 = 3632, and 3632 / 39 is
    // about 93.1.
    val availableSingleCommands = totalCommands - 2 * usedCommands - 6 * usedDoubleCommands
    return (availableSingleCommands) / 39.0F
}

/**
 * Numbers already as long as length are returned unchanged, e.g. (7, 2) gives "07" and (123, 2)
 * gives "123".
 */
internal fun padNumber(value: Int, length: Int): String {
    return value.toString().padStart(length, '0')
}

internal fun ByteArray.toCorentiumFirmwareDate(): IsoTimestamp {
    // Bytes 6–7 hold the packed date: low nibble = year minus 2010, next nibble = month, high byte
    // = day. For example, 0x0F35 gives 2015-03-15 at midnight.
    val releaseDateRaw = bytesToUInt16(this[7], this[6])
    return buildDate(
        ((releaseDateRaw and 0x0F) + 2010),
        ((releaseDateRaw shr 4) and 0x0F),
        ((releaseDateRaw shr 8) and 0xFF)
    )
}

/**
 * Under 168 hours the code is the hour count. Under 64 days it is days - 7 + 168, so 10 days gives
 * 171. Otherwise it is (days + 7) / 14 + 220, so 70 days gives 225. Above 35 of those steps the
 * code is 0.
 */
internal fun encodeHourValue(value: Duration): Int {
    val hours = value.toDouble(DurationUnit.HOURS).roundToInt()
    val encoded = if (hours < 168) {
        hours
    } else {
        val days = hours / 24
        if (days < 64) {
            days - 7 + 168
        } else {
            val weeks = (days + 7) / 14
            if (weeks > 35) {
                0
            } else {
                weeks + 220
            }
        }
    }
    return encoded
}

internal fun ByteArray.extractSerialNumber(): String {
    // Bytes 0–3 are read as an unsigned little-endian value, so 01 00 00 00 gives "1".
    return bytesToUInt(this[3], this[2], this[1], this[0]).toString()
}

internal fun ByteArray.toCorentiumCalibrationDate(): IsoTimestamp {
    // Bytes 52–55 are little-endian seconds added to the 1904-01-01 epoch.
    val elapsed = bytesToUInt(this[55], this[54], this[53], this[52])
    return IsoTimestamp.FACTORY.parse("1904-01-01T00:00:00Z")
        .plusMillis(elapsed.seconds)
}

/**
 * Below 64 each step is 15 minutes; from 64 up it is 16 hours plus one hour per step.
 */
internal fun decodeEncodedFloat(value: Int): Duration {
    val encoded: Duration
    if (value < 64) {
        encoded = 15.minutes * value
    } else {
        encoded = 1.hours * (value - 64) + 16.hours
    }
    return encoded
}
