/*
 * Turns a notification packet and per-sensor byte arrays, keyed by sensor type, into a list of
 * timestamped samples. The number of data points comes from type 0 alone. readShort and readLong
 * then pull each point's value from the other types, and toResult wraps the list in a
 * DatasetSampling.
 */
package app.sensor.asr.parse

import app.device.codec.bytesToShort
import app.device.codec.bytesToUInt
import app.device.codec.toCorentiumDate
import app.models.DatasetSampling
import app.models.Packet
import app.models.Sample
import app.time.IsoTimestamp
import kotlin.time.Duration.Companion.seconds

class SensorDataParser(asrNotification: Packet, sensorsData: Map<Int, ByteArray>) {
    private val sensorsData: Map<Int, ByteArray>
    private val sampleRate: Double
    private val timeConverter: IsoTimestamp = asrNotification.toCorentiumDate()

    init {
        this.sensorsData = sensorsData
        // The notification's timestamp value becomes the step, in seconds, between consecutive
        // data points.
        sampleRate = asrNotification.timestamp.toDouble()
    }

    private fun buildSamples(): ArrayList<Sample> {
        val readings: ArrayList<Sample>
        val dataPointsCount: Int
        val shortTermRadonAvgList: ByteArray? = sensorsData.get(0)
        // A missing or empty type 0 array yields an empty list. Otherwise an odd trailing byte is
        // dropped, so 5 bytes give 2 data points.
        if (shortTermRadonAvgList != null && shortTermRadonAvgList.size > 0) {
            // Two bytes per data point
            dataPointsCount = shortTermRadonAvgList.size / 2

            readings = ArrayList()
        } else
            return ArrayList()

        for (i in 0..dataPointsCount - 1) {
            // Point i is offset i steps from the notification time, so point 3 is offset by 3 *
            // sampleRate seconds.
            val sampleTimestamp = timeConverter.plusMillis(sampleRate.seconds * i)
            // Type 0 gives radon, 3 temperature, 4 humidity, 5 pressure and 14 flags. Temperature
            // and humidity are divided by 100, so a raw 2150 becomes 21.5F. Pressure reads 4 bytes
            // per point where the others read 2. With only one data point, i is both 0 and the
            // last index, so isFirstOrLastEntry is true.
            readings.add(
                Sample(
                    sampleRecorded = sampleTimestamp,
                    radonShortTermAvg = readShort(i, 0).toInt(),
                    temp = readShort(i, 3) / 100F,
                    pressure = readLong(i, 5).toInt(),
                    humidity = readShort(i, 4) / 100F,
                    instrumentFlags = readShort(i, 14).toInt(),
                    isFirstOrLastEntry = i == 0 || i == dataPointsCount - 1
                )
            )
        }
        return readings
    }

    // Little-endian 16-bit value of the given sensor type at the data point index
    private fun readShort(index: Int, typeId: Int): Short {
        val data = sensorsData[typeId]
        // Point 3 needs bytes 6 and 7, so the array must hold at least 8 bytes. A missing or
        // shorter array gives 0 instead of an exception.
        if (data != null && data.size > (index * 2) + 1) {
            return bytesToShort(
                data[(index * 2) + 1],
                data[(index * 2) + 0]
            )
        }
        return 0
    }

    // Little-endian 32-bit value of the given sensor type at the data point index
    private fun readLong(index: Int, typeId: Int): Long {
        val data = sensorsData[typeId]
        if (data != null && data.size > (index * 4) + 3) {
            return bytesToUInt(
                data[(index * 4) + 3],
                data[(index * 4) + 2],
                data[(index * 4) + 1],
                data[(index * 4)]
            )
        }
        return 0
    }

    /**
     * Each call parses the arrays again; nothing is cached.
     */
    public fun toResult(): DatasetSampling {
        return DatasetSampling(buildSamples())
    }

}
