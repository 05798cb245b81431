/*
 * Turns recorded samples into four chart series: humidity, pressure, radon and temperature. Each
 * point pairs a unit-wrapped value with two date strings formatted by the shared AppConfig
 * formatter. Samples without a recorded time are dropped, and missing readings become zero. Every
 * getter rebuilds its list on each access.
 */
package app.models

import app.config.AppConfig
import b.a.a.l.units.Humidity
import b.a.a.l.units.Pressure
import b.a.a.l.units.Radon
import b.a.a.l.units.Temperature

/**
 * In each Triple, the second element uses xValueDatePattern and the third uses datePattern, both
 * formatted from the same sampleRecorded time.
 */
data class DatasetGraphData(
    val samples: List<Sample>,
    val xValueDatePattern: String,
    val datePattern: String,
) {
    /**
     * A sample with a time but no humidity still yields a point at 0f.
     */
    val floatValuePoints: List<Triple<Humidity, String, String>>
        get() =
            samples.filter { it.sampleRecorded != null }.map { sample ->
                Triple(
                    Humidity(sample.humidity ?: 0f),
                    AppConfig.dateFormatter.format(xValueDatePattern, sample.sampleRecorded!!),
                    AppConfig.dateFormatter.format(datePattern, sample.sampleRecorded!!),
                )
            }

    /**
     * Float division scales the raw integer pressure, for example 1_013_250 becomes 101.325; a
     * missing pressure becomes 0.
     */
    val scaledValuePoints: List<Triple<Pressure, String, String>>
        get() =
            samples.filter { it.sampleRecorded != null }.map { sample ->
                Triple(
                    Pressure((sample.pressure ?: 0) / 10_000f),
                    AppConfig.dateFormatter.format(xValueDatePattern, sample.sampleRecorded!!),
                    AppConfig.dateFormatter.format(datePattern, sample.sampleRecorded!!),
                )
            }

    /**
     * The integer short-term radon average is converted to Float and is zero when absent.
     */
    val intValuePoints: List<Triple<Radon, String, String>>
        get() =
            samples.filter { it.sampleRecorded != null }.map { sample ->
                Triple(
                    Radon((sample.radonShortTermAvg ?: 0).toFloat()),
                    AppConfig.dateFormatter.format(xValueDatePattern, sample.sampleRecorded!!),
                    AppConfig.dateFormatter.format(datePattern, sample.sampleRecorded!!),
                )
            }

    /**
     * Temperature points follow the same filtering and zero-default rule as the humidity series.
     */
    val floatValuePoints2: List<Triple<Temperature, String, String>>
        get() =
            samples.filter { it.sampleRecorded != null }.map { sample ->
                Triple(
                    Temperature(sample.temp ?: 0f),
                    AppConfig.dateFormatter.format(xValueDatePattern, sample.sampleRecorded!!),
                    AppConfig.dateFormatter.format(datePattern, sample.sampleRecorded!!),
                )
            }
}
