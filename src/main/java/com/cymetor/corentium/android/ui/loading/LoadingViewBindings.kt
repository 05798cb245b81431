/*
 * Data-binding adapter that fills a LoadingView from a MeasurementItem: status headline, a
 * progress label and bar from convertibleKey, and a cancel button. It also subscribes to
 * convertibleKey.ready and shows or hides the progress box with each emitted value. The
 * subscription is registered with the wrapper's cancellable manager, so it lasts as long as that
 * manager does.
 */
@file:JvmName("LoadingViewBindings")

package com.cymetor.corentium.android.ui.loading

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import app.dialog.MeasurementItem
import app.ui.ButtonBinder
import app.ui.DisplayBindings
import app.ui.LifecycleOwnerWrapper
import app.ui.TextInputBindings2
import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.binding.bindProgress
import com.google.android.material.button.MaterialButton
import com.mirego.trikot.streams.reactive.subscribe

@BindingAdapter("loadingView", "lifecycleOwnerWrapper")
fun bindLoadingView(loadingView: LoadingView, item: MeasurementItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null item binds nothing and starts no subscription.
    if (item != null) {
        // Top status text
        val headlineViewText = loadingView.findViewById<TextView>(ViewIds.status)
        DisplayBindings.bindText(headlineViewText, item.headline, lifecycleOwnerWrapper)

        // Progress label
        val progressLabel = loadingView.findViewById<TextView>(ViewIds.progressLabel)
        // The label and the bar share convertibleKey as their source.
        DisplayBindings.bindText(progressLabel, item.convertibleKey.label, lifecycleOwnerWrapper)

        // Progress
        val progressBar = loadingView.findViewById<ProgressBar>(ViewIds.progressBar)
        bindProgress(progressBar, item.convertibleKey, lifecycleOwnerWrapper)

        // Cancel button
        val cancelButton = loadingView.findViewById<MaterialButton>(ViewIds.cancelButton)
        ButtonBinder.bindButton(cancelButton, item.unitText, lifecycleOwnerWrapper)

        // Hide the progress box while ready, show it otherwise
        item.convertibleKey.ready.subscribe(lifecycleOwnerWrapper.cancellableManager()) { isReady ->
            val progressBox = loadingView.findViewById<ConstraintLayout>(ViewIds.progressBox)
            // The progress box is looked up again on every emission. With true it becomes GONE and
            // takes no layout space; with false it becomes VISIBLE.
            progressBox.visibility = if (isReady) View.GONE else View.VISIBLE
        }

        TextInputBindings2.bindView(loadingView, item, lifecycleOwnerWrapper)
    }
}
