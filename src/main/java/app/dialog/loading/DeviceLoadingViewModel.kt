package app.dialog.loading

import app.dialog.MeasurementItem
import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewState
import app.ui.components.ButtonModel
import app.ui.forms.ProgressState
import app.ui.mutable.BaseViewModel
import app.ui.mutable.MutableImageValue
import app.ui.mutable.MutableLabel

/**
 * The connection screen while a monitor's datasets download: the step text, the progress bar and
 * its percentage, the monitor's picture, name and serial number, the cancel button, the warning
 * that a download takes time, and the connection icon.
 */
class DeviceLoadingViewModel : BaseViewModel(), MeasurementItem {
    val message = MutableLabel()
    val progressBar = ProgressState()
    var image = MutableImageValue()
    val title = MutableLabel()
    val subtitle = MutableLabel()
    val cancelButton = ButtonModel()
    val warningMessage = MutableLabel()
    var icon = MutableImageValue()

    override val headline: Label get() = message
    override val convertibleKey get() = progressBar
    override val secondaryType: ImageValue get() = image
    override val caption: Label get() = title
    override val unitLabel: Label get() = subtitle
    override val unitText: ViewState get() = cancelButton
    override val description: Label get() = warningMessage
    override val unitType: ImageValue get() = icon
}
