/*
 * Binding adapter for RadonMeasurementView. Given a TitledItem and a lifecycle wrapper, it fills
 * value, unit, title and icon, then binds the item to the whole view. JvmName sets the Java class
 * name generated code calls.
 */
@file:JvmName("RadonMeasurementViewBindings")

package com.cymetor.corentium.android.ui.device

import androidx.databinding.BindingAdapter
import app.navigation.items.TitledItem
import app.ui.LifecycleOwnerWrapper
import app.ui.bindImage
import app.ui.bindViewModel
import app.ui.bindText
import kotlinx.android.synthetic.main.view_radon_measurement.view.*

@BindingAdapter("measurement", "lifecycleOwnerWrapper")
fun RadonMeasurementView.bindRadonMeasurement(measurementRepresentable: TitledItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null item skips all binding, so earlier contents stay.
    measurementRepresentable?.let { item ->
        value.bindText(item.value, lifecycleOwnerWrapper)
        // The item's subtitle is shown in the unit view.
        unit.bindText(item.subtitle, lifecycleOwnerWrapper)
        title.bindText(item.title, lifecycleOwnerWrapper)
        icon.bindImage(item.icon, lifecycleOwnerWrapper)

        bindViewModel(item, lifecycleOwnerWrapper)
    }
}
