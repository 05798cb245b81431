/*
 * Binds a DevicesLoadingView to an ItemStatus. The status text goes to the loading label, and then
 * the view itself is bound to the same status. A null status leaves the view unchanged.
 */
@file:JvmName("DevicesLoadingBindings")

package com.cymetor.corentium.android.ui.devices

import android.widget.TextView

import androidx.databinding.BindingAdapter

import app.devices.view.item.ItemStatus
import app.ui.LifecycleOwnerWrapper
import app.ui.bindText
import app.ui.bindViewModel

import com.cymetor.corentium.android.ViewIds

@BindingAdapter("loadingView", "lifecycleOwnerWrapper")
fun bindDevicesLoading(loadingView: DevicesLoadingView, status: ItemStatus?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    status ?: return

    val loadingLabel = loadingView.findViewById<TextView>(ViewIds.loadingLabel)
    loadingLabel.bindText(status.status, lifecycleOwnerWrapper)
    loadingView.bindViewModel(status, lifecycleOwnerWrapper)
}
