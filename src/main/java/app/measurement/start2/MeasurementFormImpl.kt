/*
 * Assembles the dataset step of starting a measurement. It sets titles and placeholders, fills the
 * measurement-type options, wires the device info button and creates the nested delay-and-duration
 * fields. Selection fields hand themselves to navigationDelegate.onSelect. The info button writes
 * DEVICE_LOCKED_INFO into the deviceInfoDialog stream the caller passes in. enable combines this
 * form's checks with the nested section's, depending on deviceLocked.
 */
package app.measurement.start2

import app.measurement.start2.CheckableItem as CheckableItemImpl
import app.ui.forms.InputValidator
import app.ui.forms.SelectionState
import app.ui.forms.TextInputState
import app.i18n.I18N
import app.dataset.navigation.NavigationCallback
import app.measurement.start.contract.MeasurementFormFields
import app.measurement.start.StartMeasurementViewModel
import app.models.DatasetMeasurementType
import app.sensors.ImageAsset
import app.streams.markMandatory
import app.translation.TranslationKey
import app.ui.action.ButtonAction
import app.ui.style.Descriptor
import app.ui.components.ButtonModel
import app.ui.model.TextModel
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.m

class MeasurementFormImpl(
    private val i18n: I18N,
    private val navigationDelegate: NavigationCallback,
    deviceInfoDialog: b_2<StartMeasurementViewModel.DeviceError>,
    private val deviceLocked: Boolean
) : InputValidator(), MeasurementFormFields {

    override val deviceLockedInfo = CheckableItemImpl()

    private val datasetSection = TextModel()

    private val mandatorySection = TextModel()

    override val datasetName = TextInputState()

    private val measurementType = SelectionState<DatasetMeasurementType>()

    override val deviceInfoButton = ButtonModel()

    /**
     * Declared without an initializer, so it must be assigned exactly once in init; that happens
     * last, after the other fields are set up.
     */
    override val delayAndDuration: DelayAndDurationFieldsImpl

    /**
     * super.enable() runs first, but only the expression below is returned. The form passes when
     * the dataset name and the measurement type series pass isNotBlank. When deviceLocked is true,
     * delayAndDuration.enable() is required too; otherwise the third term is true.
     */
    override fun enable(): Boolean {
        super.enable()
        return isNotBlank(datasetName)
                && isNotBlank(measurementTypes.series)
                && if (deviceLocked) {
            delayAndDuration.enable()
        } else true
    }

    override val datasetSectionTitle: TextModel
        get() = datasetSection
    override val mandatoryFieldsTitle: TextModel
        get() = mandatorySection
    override val measurementTypes: SelectionState<DatasetMeasurementType>
        get() = measurementType

    init {
        deviceLockedInfo.setText(m.b(i18n.translate(TranslationKey.START_MEASUREMENT_DEVICE_LOCKED)))
        datasetSection.setText(m.b(i18n.translate(TranslationKey.START_MEASUREMENT_STEP_ONE_DATASET_SECTION).uppercase()))
        mandatorySection.setText(m.b(i18n.translate(TranslationKey.MANDATORY_FIELDS_TITLE)))

        datasetName.setPlaceholder(m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_STEP_ONE_DATASET_NAME))))
        datasetName.setText(createValidationMessage(datasetName))

        // Five options in this order, each pairing a translated label with its
        // DatasetMeasurementType, so picking the follow-up label yields FOLLOW_UP.
        measurementType.items.value = listOf(
            i18n.translate(TranslationKey.START_MEASUREMENT_TYPE_INITIAL_MEASUREMENT) to DatasetMeasurementType.INITIAL,
            i18n.translate(TranslationKey.START_MEASUREMENT_TYPE_FOLLOW_UP_MEASUREMENT) to DatasetMeasurementType.FOLLOW_UP,
            i18n.translate(TranslationKey.START_MEASUREMENT_TYPE_DUPLICATE_MEASUREMENT) to DatasetMeasurementType.DUPLICATE,
            i18n.translate(TranslationKey.START_MEASUREMENT_TYPE_CROSSCHECK_MEASUREMENT) to DatasetMeasurementType.CROSSCHECK,
            i18n.translate(TranslationKey.START_MEASUREMENT_TYPE_POST_MITIGATION_MEASUREMENT) to DatasetMeasurementType.POST_MITIGATION,
        )
        measurementType.series.setPlaceholder(m.b(markMandatory(i18n.translate(TranslationKey.START_MEASUREMENT_STEP_ONE_MEASUREMENT_TYPE))))
        measurementType.series.setAction(m.b(ButtonAction {
            navigationDelegate.onSelect(measurementType, "measurementType")
        }))
        measurementType.series.setText(createValidationMessage(measurementType.series))
        measurementType.series.setEnabled(m.b(false))

        deviceInfoButton.setIcon(
            m.b(Descriptor(ImageAsset.DEVICE_INFO_BUTTON))
        )
        // Tapping writes DEVICE_LOCKED_INFO to the deviceInfoDialog passed to the constructor, the
        // only write this class makes to it.
        deviceInfoButton.setAction(
            m.b(
                ButtonAction {
                    deviceInfoDialog.value = StartMeasurementViewModel.DeviceError.DEVICE_LOCKED_INFO
                }
            )
        )
        delayAndDuration = DelayAndDurationFieldsImpl(i18n, navigationDelegate)
        // The section is visible only when deviceLocked is false, while enable checks it only when
        // deviceLocked is true.
        delayAndDuration.setVisible(m.b(!deviceLocked))
    }
}
