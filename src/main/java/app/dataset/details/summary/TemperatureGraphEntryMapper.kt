package app.dataset.details.summary

import app.format.NumberFormatter

/**
 * Keeps input order and rounds each value through the pattern; an empty list yields no points.
 */
internal object TemperatureGraphEntryMapper : (Pair<List<Triple<Float, String, String>>, String>) -> List<MeasurementDataPoint> {
    override fun invoke(input: Pair<List<Triple<Float, String, String>>, String>): List<MeasurementDataPoint> {
        val (values, unit) = input

        return values.map {
            // toFloat throws when the formatted text is not a plain number, such as one with a
            // decimal comma.
            MeasurementDataPoint(
                date = it.second,
                value = NumberFormatter.format(unit, it.first).toFloat(),
                quality = it.third
            )
        }
    }
}
