/*
 * Shows the welcome screen and carries out the navigation its contract asks for. The activity is
 * the contract's UrlNavigator from the first access to its state, in onCreate, until onDestroy.
 * openUrl opens a link in a viewer, openLink starts registration and openLinkWithTag starts login,
 * each with the given URL.
 */
package com.cymetor.corentium.android.ui.welcome

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.firmware.link.UrlNavigator
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.WelcomeBaseBinding
import com.cymetor.corentium.android.ui.login.startLoginProcess
import com.cymetor.corentium.android.ui.login.startRegistrationProcess
import com.cymetor.pro.android.R

/**
 * Log in, register (after its warning) or read the help; the first-run and analytics dialogs
 * come from the contract's state.
 */
class WelcomeActivity : AppCompatActivity(), UrlNavigator {
    private val welcomeState: WelcomeState by lazy {
        // The navigator is set inside also, so a retained state is handed the new activity each
        // time the activity is recreated.
        ViewModelProvider(this).get(WelcomeState::class.java).also {
            it.contract.navigator.set(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: WelcomeBaseBinding = DataBindingUtil.setContentView(this, R.layout.activity_welcome)
        binding.lifecycleOwner = this
        binding.setDisplayModel(LifecycleOwnerWrapper(this))
        binding.setWelcomeState(welcomeState)
        observeMetaDialog(welcomeState.contract.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        welcomeState.contract.navigator.set(null)
    }

    override fun openUrl(url: String) {
        // This runs on the calling thread, unlike the two link methods, which post their work to
        // the main thread.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun openLink(link: Any?, url: String) {
        // link is ignored; only url is passed on.
        runOnUiThread { startRegistrationProcess(url) }
    }

    override fun openLinkWithTag(link: Any?, url: String) {
        runOnUiThread { startLoginProcess(url) }
    }
}
