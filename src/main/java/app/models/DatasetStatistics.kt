/*
 * Computes the minimum, mean and maximum of humidity, pressure, radon short-term average and
 * temperature over a list of samples, wrapping each result in its unit type. Every getter rescans
 * the list on each access.
 */
package app.models

import b.a.a.l.units.Humidity
import b.a.a.l.units.Pressure
import b.a.a.l.units.Radon
import b.a.a.l.units.Temperature

data class DatasetStatistics(
    val samples: List<Sample>
) {

    /**
     * An empty list gives 0/0 = NaN, which is turned into 0.
     */
    private fun List<Float>.meanOrZero(): Float
        = (sum() / count()).let { if (it.isNaN()) 0.0f else it }

    val maxFloat get() = Humidity(samples.mapNotNull { it.humidity  }.maxOrNull() ?: 0.0f)
    /**
     * Pressure is truncated to an integer and then divided by 10000, so 1013250 becomes 101.325.
     */
    val maxScaled get() = Pressure((samples.mapNotNull { it.pressure?.toInt()?.toFloat()  }.maxOrNull() ?: 0.0f) / 10000.0f)
    val maxCount get() = Radon(samples.mapNotNull { it.radonShortTermAvg?.toInt()?.toFloat()  }.maxOrNull() ?: 0.0f)
    val maxRate get() = Temperature(samples.mapNotNull { it.temp  }.maxOrNull() ?: 0.0f)

    /**
     * Means count a missing reading as 0, while the min and max getters skip it, and an empty list
     * yields 0.
     */
    val averageFloat get() = Humidity(samples.map { it.humidity ?: 0.0f }.meanOrZero())
    val averageScaled get() = Pressure(samples.map { it.pressure?.toInt()?.toFloat() ?: 0.0f }.meanOrZero() / 10000.0f)
    val averageCount get() = Radon(samples.map { it.radonShortTermAvg?.toInt()?.toFloat() ?: 0.0f }.meanOrZero())
    val averageRate get() = Temperature(samples.map { it.temp ?: 0.0f }.meanOrZero())

    val minFloat get() = Humidity(samples.mapNotNull { it.humidity }.minOrNull() ?: 0.0f)
    val minScaled get() = Pressure((samples.mapNotNull { it.pressure?.toInt()?.toFloat() }.minOrNull() ?: 0.0f) / 10000.0f)
    val minCount get() = Radon(samples.mapNotNull { it.radonShortTermAvg?.toInt()?.toFloat() }.minOrNull() ?: 0.0f)
    val minRate get() = Temperature(samples.mapNotNull { it.temp }.minOrNull() ?: 0.0f)
}
