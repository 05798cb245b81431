package com.cymetor.corentium.android.ui.deviceInfos

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.devices.info.navigation.DeviceInfosNavigation
import app.devices.info.navigation.DeviceInfosNavigationInfo
import com.cymetor.corentium.android.AppComponent

/**
 * Holds the device-information presenter, built once per view model so it survives configuration
 * changes.
 */
class DeviceInfosViewModel(application: Application, navigationInfo: DeviceInfosNavigationInfo) :
    AndroidViewModel(application) {
    val navigation: DeviceInfosNavigation = AppComponent.get().deviceInfos(navigationInfo)
}

/**
 * Always builds a DeviceInfosViewModel whatever modelClass asks for.
 */
class DeviceInfosViewModelFactory(
    private val application: Application,
    private val navigationInfo: DeviceInfosNavigationInfo
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        DeviceInfosViewModel(application, navigationInfo) as T
}
