package app.dialog

import app.ui.ImageValue
import app.ui.Label
import app.ui.Model
import app.ui.ViewState

/**
 * The unit is exposed as image, text and label separately.
 */
interface MeasurementItem : Model {

    fun getUnitType(): ImageValue
    fun getUnitText(): ViewState
    fun getUnitLabel(): Label
    fun getSecondaryType(): ImageValue
    fun getConvertibleKey(): ValueModel
    fun getHeadline(): Label
    fun getCaption(): Label
    fun getDescription(): Label
}
