/*
 * On creation, looks up the cached connectivity provider. Whenever the connected value it reports
 * is false, the activity opens the welcome screen and then finishes its task.
 */
package com.cymetor.corentium.android.core

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.presentation.connectivity.impl.ConnectivityProviderImpl
import com.cymetor.corentium.android.ui.welcome.WelcomeNavigator
import com.mirego.trikot.streams.reactive.a_2

/**
 * Opens the welcome screen and finishes the task once the observed state turns false.
 */
open class LauncherActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no cached instance, or no flow, nothing is observed and the activity stays
        // as created.
        ConnectivityProviderImpl.getCachedInstance()?.observeConnected()?.let {
            a_2.c(it, this) { connected ->
                if (!connected) {
                    WelcomeNavigator.openWelcome(this)
                    // finishAffinity comes after the navigation call, so the activities below this
                    // one in the task are closed as well.
                    finishAffinity()
                }
            }
        }
    }
}
