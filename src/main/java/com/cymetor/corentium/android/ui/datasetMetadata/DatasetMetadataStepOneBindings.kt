/*
 * Binds the first metadata step view to a MeasurementFormFields object. Section titles go to text
 * views, the dataset name to a text input, measurement types to a dropdown, and the device-locked
 * state to a switch and an info button. Delay and duration go to a nested measurement information
 * view. Every binder gets the same lifecycle owner wrapper, and ViewModelBinder.bindFields
 * receives the whole step last. The JvmName annotation gives Java callers a fixed class name for
 * this top-level function.
 */
@file:JvmName("DatasetMetadataStepOneBindings")

package com.cymetor.corentium.android.ui.datasetMetadata

import android.widget.ImageButton
import android.widget.Switch
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import app.measurement.start.contract.MeasurementFormFields
import app.ui.ButtonBinder
import app.ui.DisplayBindings
import app.ui.LifecycleOwnerWrapper
import app.viewmodels.android.binding.ViewModelBinder
import com.cymetor.corentium.android.R
import com.cymetor.corentium.android.binding.DropdownBinder
import com.cymetor.corentium.android.binding.MeasurementInfoBinder
import com.cymetor.corentium.android.binding.SwitchBindings
import com.cymetor.corentium.android.binding.TextInputBindings
import com.google.android.material.textfield.TextInputLayout

/**
 * Data binding calls this only when both step and lifecycleOwnerWrapper are set in the layout.
 * Step may still be null, and then only the clipping below runs.
 */
@BindingAdapter(value = ["step", "lifecycleOwnerWrapper"])
fun DatasetMetadataStepOneView.bind(step: MeasurementFormFields?, lifecycleOwnerWrapper : LifecycleOwnerWrapper) {
    val testOptionSection = findViewById<ConstraintLayout>(R.id.test_option_section)

    // Both sections clip their children to their outlines before the null check. A layout without
    // either id fails here on the property access.
    testOptionSection.clipToOutline = true

    val datasetInfoSection = findViewById<ConstraintLayout>(R.id.dataset_info_section)

    datasetInfoSection.clipToOutline = true

    if (step != null)
    {
        val datasetInfoSectionTitle = findViewById<TextView>(R.id.dataset_info_section_title)
        DisplayBindings.bindText(datasetInfoSectionTitle, step.datasetSectionTitle, lifecycleOwnerWrapper)

        val mandatoryFieldsTitle = findViewById<TextView>(R.id.mandatory_fields_title)
        DisplayBindings.bindText(mandatoryFieldsTitle, step.mandatoryFieldsTitle, lifecycleOwnerWrapper)

        val deviceLockedInfo = findViewById<ImageButton>(R.id.device_locked_info)
        // The info button and the switch below are bound from two separate fields of step,
        // deviceInfoButton and deviceLockedInfo.
        ButtonBinder.bindInfoButton(deviceLockedInfo, step.deviceInfoButton, lifecycleOwnerWrapper)

        val datasetNameTextInputLayout = findViewById<TextInputLayout>(R.id.dataset_name)
        TextInputBindings.bind(datasetNameTextInputLayout, step.datasetName, lifecycleOwnerWrapper)

        val measurementTypeTextInputLayout = findViewById<TextInputLayout>(R.id.measurement_type)
        DropdownBinder.bindMetaSelectView(measurementTypeTextInputLayout, step.measurementTypes, lifecycleOwnerWrapper)

        val deviceLockedSwitch = findViewById<Switch>(R.id.device_locked_switch)
        SwitchBindings.bind(deviceLockedSwitch, step.deviceLockedInfo, lifecycleOwnerWrapper)

        // The nested view is looked up by its own id and filled by MeasurementInfoBinder from
        // delayAndDuration, not by this adapter.
        val datasetMeasurementInformationView =
            findViewById<DatasetMeasurementInformationView>(R.id.dataset_measurement_info_view)

        MeasurementInfoBinder.bindDatasetMeasurementInformationView(datasetMeasurementInformationView, step.delayAndDuration,lifecycleOwnerWrapper)
        ViewModelBinder.bindFields(this, step, lifecycleOwnerWrapper)
    }
}
