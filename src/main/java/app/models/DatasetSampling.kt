/*
 * Wraps a serializable list of samples and derives the recording duration, whether any entry
 * carries flag 0x80, and the first timestamp, recomputing each on every read.
 */
package app.models

import app.bluetooth.asracp.CalibrationDateFetcher
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlin.time.DurationUnit
import kotlin.time.toDuration

@Serializable
@SerialName("com.cymetor.corentium.models.DatasetSampling")
data class DatasetSampling(
    val entries: List<Sample>
) {
    // Span from the first to the last sample, plus one sampling interval (taken from the first two entries)
    val duration
        get() = run {
            // Example: samples at 0, 60000 and 120000 ms give 120000 - 0 + 60000 = 180000 ms,
            // while one sample or an empty list gives zero.
            entries.lastOrNull()?.sampleRecorded?.let { last ->
                    if (entries.size  > 1) {
                        val firstTimeDiff = (entries[1].sampleRecorded?.epochMillis ?: 0L) - (entries[0].sampleRecorded?.epochMillis ?: 0L)
                        val millis = last.epochMillis - firstValue.epochMillis + firstTimeDiff
                        millis.toDuration(DurationUnit.MILLISECONDS)
                    }
                    else { 0.toDuration(DurationUnit.MILLISECONDS) }
                } ?: 0.toDuration(DurationUnit.MILLISECONDS)
        }

    val hasValidEntry : Boolean get() = entries.find { it.hasFlag0x80() == true } != null

    /**
     * Falls back to CalibrationDateFetcher.defaultDate when the list is empty or the first entry
     * has no timestamp.
     */
    val firstValue get() = entries.firstOrNull()?.sampleRecorded ?: CalibrationDateFetcher.defaultDate
}
