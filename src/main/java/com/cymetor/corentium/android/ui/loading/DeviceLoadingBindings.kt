/*
 * Data-binding adapter that fills a DeviceLoadingView from a MeasurementItem. It binds the status
 * headline, a progress label and bar, an info image with two text lines, a cancel button, and a
 * warning text with a connection icon, then binds the whole view to the item. Each helper call
 * receives the same lifecycle owner wrapper. The attribute name "loadingView" is shared with
 * bindLoadingView, and data binding tells the two apart by the target view type.
 */
@file:JvmName("DeviceLoadingBindings")

package com.cymetor.corentium.android.ui.loading

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.dialog.MeasurementItem
import app.ui.Button2
import app.ui.ButtonBinder
import app.ui.DisplayBindings
import app.ui.LifecycleOwnerWrapper
import app.ui.TextInputBindings2
import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.binding.bindProgress
import com.google.android.material.button.MaterialButton

@BindingAdapter("loadingView", "lifecycleOwnerWrapper")
fun bindDeviceLoading(deviceLoadingView: DeviceLoadingView, item: MeasurementItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null item binds nothing, so the views keep whatever they showed before.
    if (item != null) {
        // Top status text
        val headlineViewText = deviceLoadingView.findViewById<TextView>(ViewIds.status)
        DisplayBindings.bindText(headlineViewText, item.headline, lifecycleOwnerWrapper)

        // Progress label
        val progressLabel = deviceLoadingView.findViewById<TextView>(ViewIds.progressLabel)
        // The label and the progress bar below both read from convertibleKey, so the text and the
        // bar come from one source.
        DisplayBindings.bindText(progressLabel, item.convertibleKey.label, lifecycleOwnerWrapper)

        // Info image and texts
        val deviceIcon = deviceLoadingView.findViewById<ImageView>(ViewIds.infoImage)
        Button2.bindImage(deviceIcon, item.secondaryType, lifecycleOwnerWrapper)
        val titleText = deviceLoadingView.findViewById<TextView>(ViewIds.info1)
        DisplayBindings.bindText(titleText, item.caption, lifecycleOwnerWrapper)
        val subTitleText = deviceLoadingView.findViewById<TextView>(ViewIds.info2)
        DisplayBindings.bindText(subTitleText, item.unitLabel, lifecycleOwnerWrapper)

        // Progress
        val progressBar = deviceLoadingView.findViewById<ProgressBar>(ViewIds.progressBar)
        bindProgress(progressBar, item.convertibleKey, lifecycleOwnerWrapper)

        // Cancel button
        val cancelButton = deviceLoadingView.findViewById<MaterialButton>(ViewIds.cancelButton)
        // The cancel button is driven by the item's unitText.
        ButtonBinder.bindButton(cancelButton, item.unitText, lifecycleOwnerWrapper)

        val problemText = deviceLoadingView.findViewById<TextView>(ViewIds.warningMessage)
        // The warning message comes from description, and the icon below it comes from unitType.
        DisplayBindings.bindText(problemText, item.description, lifecycleOwnerWrapper)

        val problemIcon = deviceLoadingView.findViewById<ImageView>(ViewIds.connectionIcon)
        Button2.bindImage(problemIcon, item.unitType, lifecycleOwnerWrapper)

        // After the individual children are bound, the whole view is bound to the item.
        TextInputBindings2.bindView(deviceLoadingView, item, lifecycleOwnerWrapper)
    }
}
