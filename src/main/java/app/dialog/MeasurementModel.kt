/*
 * An item gathering what one measurement shows: a value model for its type, the displayed value
 * and unit, many labels, a primary button state, a progress model, and status, trend and icon
 * images.
 */
package app.dialog

import app.ui.Item
import app.ui.ImageValue
import app.ui.Label
import app.ui.Model
import app.ui.ViewState

interface MeasurementModel : Item {

    val measurementType: ValueModel
    val displayValue: ViewState
    val displayUnit: ViewState
    val subtitle: Label
    val label: ViewState
    val header: Label
    val primaryButton: ViewState
    val valueLabel: Label
    val footnote: Label
    val progressItem: Model
    val secondaryLabel: Label
    val tertiaryLabel: Label
    val summary: Label
    val detail: Label
    val name: Label
    val status: ImageValue
    val trend: ImageValue
    val icon: ImageValue
}
