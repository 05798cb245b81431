/*
 * Holds the settings interactor from AppComponent, fetched once per view model and kept across
 * activity recreation.
 */
package com.cymetor.corentium.android.ui.settings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetor.corentium.android.AppComponent

class SettingsViewModel(application: Application): AndroidViewModel(application) {

    val interactor = AppComponent.instance().interactors().settings()

}
