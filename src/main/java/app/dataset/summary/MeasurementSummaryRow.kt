/*
 * Contract MeasurementSummaryItem implements: title and icon, plus caption and value labels for
 * minimum, average and maximum.
 */
package app.dataset.summary

import app.ui.Element
import app.ui.ImageValue
import app.ui.Label

interface MeasurementSummaryRow : Element {
    val title: Label
    val icon: ImageValue
    val minimumRow: Label
    val minimumValue: Label
    val averageRow: Label
    val averageValue: Label
    val maximumRow: Label
    val maximumValue: Label
}
