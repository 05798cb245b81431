/*
 * Turns the presenter's pair of converted temperature history and format pattern into chart
 * points, passing x label and formatted date through.
 */
package app.dataset.details.summary

import app.format.NumberFormatter

internal object TemperatureGraphEntryMapper : (Pair<List<Triple<Float, String, String>>, String>) -> List<MeasurementGraphDataPoint> {
    override fun invoke(input: Pair<List<Triple<Float, String, String>>, String>): List<MeasurementGraphDataPoint> {
        val (values, unit) = input

        // Each y is the value formatted with the pattern and parsed back; an empty history yields
        // an empty list.
        return values.map {
            MeasurementGraphDataPoint(
                x = it.second,
                y = NumberFormatter.format(unit, it.first).toFloat(),
                formattedDate = it.third
            )
        }
    }
}
