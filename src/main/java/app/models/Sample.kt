/*
 * Holds one serializable sample of humidity, temperature, pressure, radon average and instrument
 * flags, with two timestamps written through DateSerializer. It can make a copy carrying a
 * transfer time, or be turned into a RemoteSampleInput.
 */
package app.models

import app.models.graphql.RemoteSampleInput
import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.Serializable

@Serializable
data class Sample(
    @Serializable(with = DateSerializer::class)
    val sampleRecorded: IsoTimestamp? = null,
    val humidity: Float? = null,
    val temp: Float? = null,
    val pressure: Int? = null,
    val radonShortTermAvg: Int? = null,
    val instrumentFlags: Int? = null,
    @Serializable(with = DateSerializer::class)
    val sampleTransferred: IsoTimestamp? = null,
    val isFirstOrLastEntry: Boolean = false,
) {
    private fun getInstrumentFlagsInt(): Int {
        // A first or last entry always reports 0; otherwise missing flags also become 0.
        return if (isFirstOrLastEntry) 0 else instrumentFlags ?: 0
    }

    fun hasFlag0x80(): Boolean {
        // Tests bit 0x80 of the flags, with null counted as 0 and a first or last entry counted as
        // unflagged.
        return if (isFirstOrLastEntry) false else ((instrumentFlags ?: 0) and 0x80) == 0x80
    }

    fun withSampleTransferred(sampleTransferred: IsoTimestamp): Sample {
        // Pressure is integer-divided by 10, so 10132 becomes 1013 and null becomes 0.
        return copy(
            pressure = (pressure ?: 0) / 10,
            instrumentFlags = null,
            sampleTransferred = sampleTransferred,
            isFirstOrLastEntry = false
        )
    }

    fun toReading(): RemoteSampleInput {
        // A missing recorded time is replaced by IsoTimestamp.fallback(), and pressure is
        // integer-divided by 10.
        return RemoteSampleInput(
            recordedAt = sampleRecorded ?: IsoTimestamp.fallback(),
            eventCode = getInstrumentFlagsInt(),
            humidity = humidity,
            temperature = temp,
            pressure = ((pressure ?: 0) / 10),
            radonShortTermAverage = radonShortTermAvg
        )
    }
}
