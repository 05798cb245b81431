/*
 * Contract DatasetSummaryItem implements: a title, two ToggleItem rows, and status and measurement
 * icons, each with its label.
 */
package app.dataset.summary

import app.dialog.ToggleItem
import app.ui.Element
import app.ui.ImageValue
import app.ui.Label

interface DatasetItem : Element {
    val title: Label
    val name: ToggleItem
    val customer:  ToggleItem
    val testStatus: ImageValue
    val tamperingStatus: Label
    val measurementIcon: ImageValue
    val measurementType: Label
}
