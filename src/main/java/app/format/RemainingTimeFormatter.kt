/*
 * Turns a remaining duration into a localized sentence: it picks a weeks, days, hours or
 * less-than-an-hour phrase by size, then inserts it into the dataset remaining-time message.
 */
package app.format

import app.i18n.I18N
import app.translation.TranslationKey
import kotlin.math.roundToInt
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.ExperimentalTime

object RemainingTimeFormatter {

    private fun formatRemaining(i18N: I18N, remaining: Int, key: TranslationKey): String {
        val placeholder = "remaining" to remaining.toString()
        return i18N.format(key, placeholder)
    }

    @OptIn(ExperimentalTime::class)
    fun formatTimeRemaining(i18N: I18N, remainingTime: Duration): String {
        val timeCount = remainingTime.toDouble(DurationUnit.HOURS)
        val timeString = when {
            // Above 336 hours, weeks are days divided by 7, rounded; for example, 20 days gives
            // 2.857, shown as 3.
            timeCount > 14 * 24 -> {
                val remaining = (remainingTime.toDouble(DurationUnit.DAYS) / 7).roundToInt()
                formatRemaining(i18N, remaining, TranslationKey.REMAINING_IN_WEEKS_OPTION)
            }
            // Above 72 hours and up to 14 days, whole days are counted; exactly 14 days shows as
            // 14.
            timeCount > 3 * 24 -> { // 3 days
                val remaining = remainingTime.toDouble(DurationUnit.DAYS).roundToInt()
                formatRemaining(i18N, remaining, TranslationKey.REMAINING_IN_DAYS_OPTION)
            }
            // Exactly one hour or less, including negative durations, falls to the else branch;
            // 1.4 hours rounds to 1.
            timeCount > 1 -> {
                val remaining = timeCount.roundToInt()
                formatRemaining(i18N, remaining, TranslationKey.REMAINING_IN_HOURS_OPTION)
            }
            else -> {
                i18N.translate(TranslationKey.LESS_THAN_AN_HOUR)
            }
        }
        val placeholder = "timeRemaining" to timeString
        return i18N.format(TranslationKey.DATASET_REMAINING_TIME, placeholder)
    }
}
