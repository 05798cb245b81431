package com.cymetor.corentium.android.ui.settings

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.cymetor.corentium.android.core.LauncherActivity
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.OnboardingBinding2
import com.cymetor.corentium.android.ui.messages.startMessagesActivity
import com.cymetor.pro.android.R
import app.ui.settings.SettingsNavigator
import app.ui.LifecycleOwnerWrapper

class SettingsActivity : LauncherActivity(), SettingsNavigator {

    private lateinit var binding: OnboardingBinding2
    /**
     * The view model outlives this activity, so each new activity instance registers itself as
     * navigator on first access.
     */
    private val viewModel: SettingsViewModel by lazy {
        ViewModelProvider(this).get(SettingsViewModel::class.java).also {
            it.interactor.navigator.setValue(this)
        }
    }

    override fun openMessages() {
        // Hops to the UI thread whatever thread the navigator is called from.
        runOnUiThread {
            startMessagesActivity()
        }
    }

    override fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        binding.setLifecycleOwner(this)
        binding.setViewModel(LifecycleOwnerWrapper(this))
        binding.setSettings(viewModel)
        observeMetaDialog(viewModel.interactor.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared so the retained interactor holds no destroyed activity; a recreated activity
        // sets itself again.
        viewModel.interactor.navigator.setValue(null)
    }
}
