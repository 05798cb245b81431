/*
 * Holds the screen's interactor, created from the navigation info, and exposes its items and
 * preferences to the layouts. As a ViewModel it outlives configuration changes, so the interactor
 * does too.
 */
package com.cymetor.corentium.android.ui.device

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import app.navigation.DeviceNavigationInfo
import app.ui.Item
import com.cymetor.corentium.android.AppComponent
import com.mirego.trikot.streams.reactive.a_2

class DeviceViewModel(application: Application, navigationInfo: DeviceNavigationInfo) :
    AndroidViewModel(application) {
    val interactor = AppComponent.get().navigationScreenFactory.create(navigationInfo)
    /**
     * Exposed as LiveData so data-binding layouts can observe the item list.
     */
    val items: LiveData<List<Item>> = a_2.a(interactor.itemsModel.items)
    val measurement = interactor.preferences
}
