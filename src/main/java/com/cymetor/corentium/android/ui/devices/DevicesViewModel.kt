/*
 * Holds the devices presenter from the app component and exposes its items, converted once at
 * construction, as LiveData for the layout. itemStatus and visualsProvider are getters, so each
 * read reaches the presenter's current value.
 */
package com.cymetor.corentium.android.ui.devices

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.devices.view.DeviceItemView
import app.ui.Item
import com.cymetor.corentium.android.App
import com.mirego.trikot.streams.reactive.a_2

class DevicesViewModel(application: Application) : AndroidViewModel(application) {
    val deviceItem: DeviceItemView = App.instance.component.devices()
    val items: LiveData<List<Item>> = a_2.a(deviceItem.items)
    val itemStatus get() = deviceItem.status
    val visualsProvider get() = deviceItem.visualsProvider
}
