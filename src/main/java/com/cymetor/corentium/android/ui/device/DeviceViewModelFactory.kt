/*
 * Creates DeviceViewModel with the Application and DeviceNavigationInfo it needs, which a default
 * factory cannot pass.
 */
package com.cymetor.corentium.android.ui.device

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.navigation.DeviceNavigationInfo

class DeviceViewModelFactory(private val application: Application, private val deviceNavigationInfo: DeviceNavigationInfo) : ViewModelProvider.Factory {
    init {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    /**
     * modelClass is ignored and a DeviceViewModel is always built. The unchecked cast means
     * callers must ask only for DeviceViewModel::class.java.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = DeviceViewModel(
        application,
        deviceNavigationInfo
    ) as T
}
