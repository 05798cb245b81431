/*
 * View model that keeps, for the welcome screen's lifetime, the UpdateFirmwareViewContract that
 * App.instance.component.welcome() returns.
 */
package com.cymetor.corentium.android.ui.welcome

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.firmware.link.UpdateFirmwareViewContract
import com.cymetor.corentium.android.App

class WelcomeState(application: Application) : AndroidViewModel(application) {
    val contract: UpdateFirmwareViewContract = App.instance.component.welcome()
}
