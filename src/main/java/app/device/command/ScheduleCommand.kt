/*
 * Packs an end time, a start time and two flags into a 19-byte short frame. Each time is rounded
 * to whole hours or minutes, then mapped onto bands of coarser units so a single byte covers a
 * wide range.
 */
package app.device.command

import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit

class ScheduleCommand(
    private val active: Boolean,
    private val repeating: Boolean,
    private val startTime: Duration,
    private val endTime: Duration
) {
    /**
     * The end time goes in the first caller byte, then the start time, then the flags.
     */
    fun toBytes(): ByteArray {
        return buildShortCommand(
            firstByte = encodeEndTime().toByte(),
            secondByte = encodeStartTime(),
            thirdByte = encodeFlags()
        )
    }

    // Hours below one week, then days below 64, then steps of 14 days; 0 when out of range.
    fun encodeStartTime(): Byte {
        val hours = startTime.toDouble(DurationUnit.HOURS).roundToInt()
        if (hours < 168) {
            return hours.toByte()
        } else if ((hours / 24) < 64) {
            // Example: 10 days is 240 hours, and 10 - 7 + 168 gives 171 (0xAB). Day codes
            // therefore continue right after the 0 to 167 hour codes.
            return ((hours / 24) - 7 + 168).toByte()
        } else {
            // Example: 100 days gives (100 + 7) / 14 = 7, sent as 0xDC + 7 = 0xE3. A result of 35
            // reaches 0xFF, which is why larger results return 0.
            val result = ((hours / 24) + 7) / 14
            if (result > 35) {
                return 0
            } else {
                return (result + 0xDC).toByte()
            }
        }
    }

    fun encodeFlags(): Byte {
        val one = 0x01
        val two = 0x02
        // Active sets bit 0 and repeating sets bit 1, so active and repeating gives 3.
        return ((if (active) one else 0x00) or (if (!repeating) 0x00 else two)).toByte()
    }

    // Quarter hours below 16 hours, then hours, capped at 127.
    fun encodeEndTime(): Int {
        val minutes = endTime.toDouble(DurationUnit.MINUTES).roundToInt()
        return if (minutes < 960) {
            minutes / 15
        } else {
            // Quarter-hour codes stop at 959 / 15 = 63, so hour codes start at 64. For example, 20
            // hours gives 20 - 16 + 64 = 68.
            val result = (minutes / 60) - 16 + 64
            if (result > 127) {
                127
            } else {
                result
            }
        }
    }
}
