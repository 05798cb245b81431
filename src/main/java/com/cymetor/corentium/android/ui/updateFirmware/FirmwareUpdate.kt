/*
 * Android view model that survives configuration changes and holds a firmware-update component
 * built from the navigation info. It exposes that component's screen and state stream to the
 * layout.
 */
package com.cymetor.corentium.android.ui.updateFirmware

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import async.core.AsyncResult
import app.dialog.MeasurementItem
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.firmware.update.UpdateFirmwareContract
import app.state.ScreenState
import com.cymetor.corentium.android.AppComponent

class FirmwareUpdate(
    application: Application,
    navigationInfo: UpdateFirmwareNavigationInfo,
) : AndroidViewModel(application) {

    /**
     * Must stay first, since measurementItem and events read from it while the object is being
     * constructed.
     */
    val component: UpdateFirmwareContract = AppComponent.get().viewModelComponent().firmwareUpdate(navigationInfo)
    val measurementItem: MeasurementItem = component.screen
    val events: AsyncResult<ScreenState> = component.observeState()
}
