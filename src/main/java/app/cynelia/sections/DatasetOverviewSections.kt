/*
 * Declares the view-model contract for the dataset overview section: three labels, eight toggle
 * rows and two image values, one of which shows tampering state.
 */
package app.cynelia.sections

import app.dialog.ToggleItem
import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewModel

interface DatasetOverviewSections : ViewModel {
    val title: Label
    val tamperingDescription: Label
    val description: Label

    val customerName: ToggleItem
    val radonProfessional: ToggleItem
    val startDate: ToggleItem
    val endDate: ToggleItem
    val duration: ToggleItem
    val delay: ToggleItem
    val floor: ToggleItem
    val room: ToggleItem

    val measurementTypeIcon: ImageValue
    val tamperingItem: ImageValue
}
