/*
 * Formats a timestamp's epoch milliseconds with a caller-supplied pattern, using the US locale and
 * the device's default time zone. It uses java.time on API 26 and later and SimpleDateFormat below
 * that.
 */
package com.cymetor.corentium.android.platform

import android.os.Build
import app.time.IsoTimestamp
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class DateFormatter : app.environment.DateFormatter {
    override fun format(pattern: String, date: IsoTimestamp): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val formatter = DateTimeFormatter
                .ofPattern(pattern, Locale.US)
                .withZone(ZoneId.systemDefault())

            Instant
                .ofEpochMilli(date.epochMillis)
                .let(formatter::format)
        } else {
            // Some pattern letters mean different things in the two APIs, so patterns should use
            // letters both read alike. For example, epoch 0 with yyyy-MM-dd gives 1970-01-01 in a
            // UTC zone on either path.
            val formatter = SimpleDateFormat(
                pattern,
                Locale.US
            ).also {
                it.timeZone = TimeZone.getDefault()
            }

            Date(date.epochMillis).let(formatter::format)
        }
    }
}
