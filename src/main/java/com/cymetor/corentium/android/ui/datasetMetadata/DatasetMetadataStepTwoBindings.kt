/*
 * Binds the second metadata step view, which describes the tested property, to a
 * MeasurementFieldsGroup object. Free-text answers go through TextInputBindings and fixed choices
 * through DropdownBinder.bindMetaSelectView. Each of the six dropdowns also has an icon view,
 * bound from its own binding field of step. After all views are bound, ViewModelBinder.bindFields
 * receives the whole step. Every binder shares one lifecycle owner wrapper, and the JvmName
 * annotation fixes the class name seen from Java.
 */
@file:JvmName("DatasetMetadataStepTwoBindings")

package com.cymetor.corentium.android.ui.datasetMetadata

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import app.measurement.start.contract.MeasurementFieldsGroup
import app.ui.DisplayBindings
import app.viewmodels.android.binding.ImageViewBinder
import app.ui.LifecycleOwnerWrapper
import app.viewmodels.android.binding.ViewModelBinder
import com.cymetor.corentium.android.R
import com.cymetor.corentium.android.binding.DropdownBinder
import com.cymetor.corentium.android.binding.TextInputBindings
import com.google.android.material.textfield.TextInputLayout

/**
 * Data binding calls this only when step and lifecycleOwnerWrapper are both set. A null step
 * leaves only the clipping below.
 */
@BindingAdapter(value = ["step", "lifecycleOwnerWrapper"])
fun DatasetMetadataStepTwoView.bind(step: MeasurementFieldsGroup?, lifecycleOwnerWrapper : LifecycleOwnerWrapper) {
    val testInformationSection = findViewById<ConstraintLayout>(R.id.test_information_section)

    // Set before the null check, so the section is clipped even with no data. The layout must
    // contain this id, or this access fails.
    testInformationSection.clipToOutline = true

    if (step != null)
    {
        val testInformationTitle = findViewById<TextView>(R.id.test_information_title)
        DisplayBindings.bindText(testInformationTitle, step.testInfoTitle, lifecycleOwnerWrapper)

        val testInformationMessage = findViewById<TextView>(R.id.test_information_message)
        // The message text comes from webProMessage, a field separate from the title.
        DisplayBindings.bindText(testInformationMessage, step.webProMessage, lifecycleOwnerWrapper)

        val propertyNameTextInputLayout = findViewById<TextInputLayout>(R.id.property_name)
        TextInputBindings.bind(propertyNameTextInputLayout, step.propertyNameField, lifecycleOwnerWrapper)

        val roomTypeTextInputLayout = findViewById<TextInputLayout>(R.id.room_type)
        DropdownBinder.bindMetaSelectView(roomTypeTextInputLayout, step.roomTypeField, lifecycleOwnerWrapper)

        val floorTextInputLayout = findViewById<TextInputLayout>(R.id.floor)
        DropdownBinder.bindMetaSelectView(floorTextInputLayout, step.floorField, lifecycleOwnerWrapper)

        val buildingTypeTextInputLayout = findViewById<TextInputLayout>(R.id.building_type)
        DropdownBinder.bindMetaSelectView(buildingTypeTextInputLayout, step.buildingTypeField, lifecycleOwnerWrapper)

        // Building construction is a free-text input, unlike the neighbouring choices, and it has
        // no icon.
        val buildingConstructionTextInputLayout = findViewById<TextInputLayout>(R.id.building_construction)
        TextInputBindings.bind(buildingConstructionTextInputLayout, step.buildingConstructionField, lifecycleOwnerWrapper)

        val buildingFoundationTextInputLayout = findViewById<TextInputLayout>(R.id.building_foundation)
        DropdownBinder.bindMetaSelectView(buildingFoundationTextInputLayout, step.buildingFoundationField, lifecycleOwnerWrapper)

        val ventilationTextInputLayout = findViewById<TextInputLayout>(R.id.ventilation)
        DropdownBinder.bindMetaSelectView(ventilationTextInputLayout, step.ventilationField, lifecycleOwnerWrapper)

        val radonMitigationSystemTextInputLayout = findViewById<TextInputLayout>(R.id.radon_mitigation_system)
        DropdownBinder.bindMetaSelectView(radonMitigationSystemTextInputLayout, step.radonMitigationField, lifecycleOwnerWrapper)

        // Icons are bound after all inputs. Each one is bound from a different field of step than
        // the dropdown beside it, for example roomTypeBinding here against roomTypeField above.
        val roomTypeIcon = findViewById<ImageView>(R.id.room_type_icon)
        ImageViewBinder.bindIcon(roomTypeIcon, step.roomTypeBinding, lifecycleOwnerWrapper)

        val floorIcon = findViewById<ImageView>(R.id.floor_icon)
        ImageViewBinder.bindIcon(floorIcon, step.floorBinding, lifecycleOwnerWrapper)

        val buildingTypeIcon = findViewById<ImageView>(R.id.building_type_icon)
        ImageViewBinder.bindIcon(buildingTypeIcon, step.buildingTypeBinding, lifecycleOwnerWrapper)

        val buildingFoundationIcon = findViewById<ImageView>(R.id.building_foundation_icon)
        ImageViewBinder.bindIcon(buildingFoundationIcon, step.buildingFoundationBinding, lifecycleOwnerWrapper)

        val ventilationIcon = findViewById<ImageView>(R.id.ventilation_icon)
        ImageViewBinder.bindIcon(ventilationIcon, step.ventilationBinding, lifecycleOwnerWrapper)

        val radonMitigationSystemIcon = findViewById<ImageView>(R.id.radon_mitigation_system_icon)
        ImageViewBinder.bindIcon(radonMitigationSystemIcon, step.radonMitigationBinding, lifecycleOwnerWrapper)

        // Runs last, once every view above has its own binding, and gets the whole step with this
        // view as root.
        ViewModelBinder.bindFields(this, step, lifecycleOwnerWrapper)
    }
}
