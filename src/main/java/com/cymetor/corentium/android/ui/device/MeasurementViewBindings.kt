/*
 * Binding adapter for MeasurementView. When a layout sets both measurement and
 * lifecycleOwnerWrapper, it fills the child views from a ValueItem. JvmName fixes the Java class
 * name the generated binding code calls.
 */
@file:JvmName("MeasurementViewBindings")

package com.cymetor.corentium.android.ui.device

import androidx.databinding.BindingAdapter
import app.navigation.items.ValueItem
import app.ui.LifecycleOwnerWrapper
import app.ui.bindImage
import app.ui.bindViewModel
import app.ui.bindText
import kotlinx.android.synthetic.main.view_measurement.view.*

@BindingAdapter("measurement", "lifecycleOwnerWrapper")
fun MeasurementView.bindMeasurement(measurementRepresentable: ValueItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null item leaves the view as it was, with no text or icon cleared.
    measurementRepresentable?.let { item ->
        value.bindText(item.value, lifecycleOwnerWrapper)
        // The item's label goes into the unit view, and the item itself is then bound to the whole
        // view.
        unit.bindText(item.label, lifecycleOwnerWrapper)
        icon.bindImage(item.icon, lifecycleOwnerWrapper)

        bindViewModel(item, lifecycleOwnerWrapper)
    }
}
