package app.dataset.details.summary

import app.format.NumberFormatter

/**
 * Keeps input order; an empty list yields no points. With a one-decimal pattern, 12.345 plots as
 * 12.3.
 */
internal object RadonGraphEntryMapper : (Pair<List<Triple<Float, String, String>>, String>) -> List<MeasurementGraphDataPoint> {
    override fun invoke(input: Pair<List<Triple<Float, String, String>>, String>): List<MeasurementGraphDataPoint> {
        val (values, unit) = input

        // Each value is formatted with the unit's number format and parsed back for the chart.
        return values.map {
            // toFloat throws when the formatted text is not a plain number, such as one with a
            // decimal comma.
            MeasurementGraphDataPoint(
                x = it.second,
                y = NumberFormatter.format(unit, it.first).toFloat(),
                formattedDate = it.third
            )
        }
    }
}
