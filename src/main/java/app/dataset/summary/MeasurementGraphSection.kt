/*
 * Describes a graph section: captions, an icon, an IconItem for details, and data points that
 * arrive asynchronously. setSelectedIndex is its only method that takes input.
 */
package app.dataset.summary

import async.core.AsyncResult
import app.dataset.details.summary.MeasurementGraphDataPoint
import app.ui.Element
import app.ui.ImageValue
import app.ui.Label

interface MeasurementGraphSection: Element {
    val label: Label
    val icon: ImageValue
    val subtitle: Label
    val details: IconItem
    val series: Element
    val dataPoints: AsyncResult<List<MeasurementGraphDataPoint>>
    val description: Label
    fun setSelectedIndex(index: Int)
}
