/*
 * Declares the test-information form group. Most selection fields are a TaggedModel paired with an
 * ImageValue binding of the same prefix. propertyNameField and buildingConstructionField are
 * ToggleItem inputs, and webProMessage and testInfoTitle are text labels.
 */
package app.measurement.start.contract

import app.dialog.TaggedModel
import app.dialog.ToggleItem
import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewComponent

interface MeasurementFieldsGroup : ViewComponent {
    val webProMessage: Label
    val ventilationField: TaggedModel
    val ventilationBinding: ImageValue
    val floorField: TaggedModel
    val floorBinding: ImageValue

    val testInfoTitle: Label
    val propertyNameField: ToggleItem

    val buildingTypeField: TaggedModel
    val buildingTypeBinding: ImageValue

    val buildingConstructionField: ToggleItem

    val buildingFoundationField: TaggedModel
    val buildingFoundationBinding: ImageValue

    val radonMitigationField: TaggedModel
    val radonMitigationBinding: ImageValue

    val roomTypeField: TaggedModel
    val roomTypeBinding: ImageValue
}
