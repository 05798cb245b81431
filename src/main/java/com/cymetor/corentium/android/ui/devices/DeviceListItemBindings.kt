/*
 * Fills a device list item view from a DeviceItemState through a single data binding adapter. Each
 * child view is found by id and bound to one field of the state with the app.ui bind helpers, all
 * sharing the same lifecycle owner wrapper. Next, the state's style and theme pick the card and
 * helper backgrounds. Last, the item itself is bound to the whole state.
 */
@file:JvmName("DeviceListItemBindings")

package com.cymetor.corentium.android.ui.devices

import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.databinding.BindingAdapter

import app.devices.view.item.DeviceItemState
import app.devices.view.item.ItemStyle
import app.devices.view.item.ItemTheme
import app.ui.LifecycleOwnerWrapper
import app.ui.bindImage
import app.ui.bindText
import app.ui.bindViewModel

import com.cymetor.corentium.android.ViewIds
import com.cymetor.pro.android.R

@BindingAdapter("measurement", "lifecycleOwnerWrapper")
fun bindDeviceListItem(deviceListItem: DeviceListItemView, measurement: DeviceItemState?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null state returns before any child is touched, so the item keeps whatever it showed from
    // an earlier binding.
    measurement ?: return

    val deviceImage = deviceListItem.findViewById<ImageView>(ViewIds.deviceImage)
    deviceImage.bindImage(
        measurement.icon,
        lifecycleOwnerWrapper
    )

    val deviceName = deviceListItem.findViewById<TextView>(ViewIds.deviceName)
    deviceName.bindText(
        measurement.name,
        lifecycleOwnerWrapper
    )

    val deviceNumber = deviceListItem.findViewById<TextView>(ViewIds.deviceNumber)
    deviceNumber.bindText(
        measurement.summary,
        lifecycleOwnerWrapper
    )

    val state = deviceListItem.findViewById<TextView>(ViewIds.state)
    state.bindText(
        measurement.state,
        lifecycleOwnerWrapper
    )

    val helper = deviceListItem.findViewById<TextView>(ViewIds.helper)
    helper.bindText(
        measurement.caption,
        lifecycleOwnerWrapper
    )

    // The image views take icons by position, not by their id names: rssi gets endIcon, battery
    // gets startIcon and locked gets secondaryIcon.
    val rssi = deviceListItem.findViewById<ImageView>(ViewIds.rssi)
    rssi.bindImage(
        measurement.endIcon,
        lifecycleOwnerWrapper
    )

    val battery = deviceListItem.findViewById<ImageView>(ViewIds.battery)
    battery.bindImage(
        measurement.startIcon,
        lifecycleOwnerWrapper
    )

    val locked = deviceListItem.findViewById<ImageView>(ViewIds.locked)
    locked.bindImage(
        measurement.secondaryIcon,
        lifecycleOwnerWrapper
    )

    val defectImage = deviceListItem.findViewById<ImageView>(ViewIds.defectImage)
    // Unlike the other images, defectImage goes through bindViewModel with the footer rather than
    // through bindImage.
    defectImage.bindViewModel(
        measurement.footer,
        lifecycleOwnerWrapper
    )

    // LIGHT and DASHED get their own card drawables, and every other style value falls back to the
    // default drawable.
    when (measurement.style) {
        ItemStyle.LIGHT ->
            deviceListItem.findViewById<CardView>(ViewIds.deviceCard).setBackgroundResource(R.drawable.device_list_item_light)
        ItemStyle.DASHED ->
            deviceListItem.findViewById<CardView>(ViewIds.deviceCard).setBackgroundResource(R.drawable.device_list_item_dashed)
        else ->
            deviceListItem.findViewById<CardView>(ViewIds.deviceCard).setBackgroundResource(R.drawable.device_list_item_default)
    }

    // Only DARK gives the helper text a dark gradient, and every other theme value gets the light
    // one.
    when (measurement.theme) {
        ItemTheme.DARK ->
            deviceListItem.findViewById<TextView>(ViewIds.helper).setBackgroundResource(R.drawable.dark_gradient)
        else ->
            deviceListItem.findViewById<TextView>(ViewIds.helper).setBackgroundResource(R.drawable.light_gradient)
    }

    // The item is bound to the state only after every child view has been bound.
    deviceListItem.bindViewModel(measurement, lifecycleOwnerWrapper)
}
