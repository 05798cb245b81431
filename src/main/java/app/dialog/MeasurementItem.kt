/*
 * A model for one measurement row: unit images and text, a convertible value model, and several
 * text labels.
 */
package app.dialog

import app.ui.ImageValue
import app.ui.Label
import app.ui.Model
import app.ui.ViewState

interface MeasurementItem : Model {

    val unitType: ImageValue
    val unitText: ViewState
    val unitLabel: Label
    val secondaryType: ImageValue
    val convertibleKey: ValueModel
    val headline: Label
    val caption: Label
    val description: Label
}
