/*
 * One graph point: string x, float y and a preformatted date; equality covers all three.
 */
package app.dataset.details.summary

data class MeasurementGraphDataPoint(
    val x: String,
    val y: Float,
    val formattedDate: String
)
