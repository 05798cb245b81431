/*
 * Builds FirmwareUpdate instances for ViewModelProvider, giving each one the application and the
 * navigation info passed in at construction.
 */
package com.cymetor.corentium.android.ui.updateFirmware

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.firmware.update.UpdateFirmwareNavigationInfo

class UpdateFirmwareViewModelFactory(
    private val application: Application,
    private val updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo,
) : ViewModelProvider.Factory {

    init {
        // Creates the shared AndroidViewModelFactory instance if it does not exist yet
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory only works for FirmwareUpdate, and the unchecked
        // cast cannot catch a wrong class here.
        return FirmwareUpdate(application, updateFirmwareNavigationInfo) as T
    }
}
