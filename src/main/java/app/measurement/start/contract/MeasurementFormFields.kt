/*
 * Declares the first form step: two title labels, the dataset name input, a CheckableItem for the
 * locked-device note, measurement type options, an info button and nested delay-and-duration
 * fields.
 */
package app.measurement.start.contract

import app.dialog.TaggedModel
import app.dialog.ToggleItem
import app.ui.Label
import app.ui.ViewComponent
import app.ui.ViewState

interface MeasurementFormFields : ViewComponent {
    val datasetSectionTitle: Label
    val mandatoryFieldsTitle: Label
    val datasetName: ToggleItem
    val deviceLockedInfo: CheckableItem
    val measurementTypes: TaggedModel
    val deviceInfoButton: ViewState
    val delayAndDuration: DelayAndDurationFields
}
