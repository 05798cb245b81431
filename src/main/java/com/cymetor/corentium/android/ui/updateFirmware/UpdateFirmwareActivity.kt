/*
 * Screen that reads a device address and serial number from its intent, binds the layout to the
 * FirmwareUpdate view model and acts as the component's navigator. goBack returns the user to the
 * devices screen. The navigator link is set when the view model is first accessed and cleared in
 * onDestroy.
 */
package com.cymetor.corentium.android.ui.updateFirmware

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.firmware.update.UpdateFirmwareNavigator
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.databinding.FirmwareUpdateBaseBinding
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.ui.devices.DevicesActivity
import com.cymetor.pro.android.R

class UpdateFirmwareActivity :
    AppCompatActivity(),
    UpdateFirmwareNavigator {
    private val factory: UpdateFirmwareViewModelFactory by lazy {
        // These keys match the ones written by startUpdateFirmwareActivity; if an extra is
        // missing, !! throws.
        val physicalAddress: String = intent.getStringExtra("EXTRA_PHYSICAL_ADDRESS")!!
        val serialNumber: String = intent.getStringExtra("EXTRA_SERIAL_NUMBER")!!
        val navInfo = UpdateFirmwareNavigationInfo(physicalAddress, serialNumber)
        UpdateFirmwareViewModelFactory(application, navInfo)
    }

    private val viewModel: FirmwareUpdate by lazy {
        ViewModelProvider(this, factory)[FirmwareUpdate::class.java].also {
            // Runs once for each new activity instance, so a retained view model always points at
            // the current screen.
            it.component.navigator.set(this)
        }
    }

    /**
     * runOnUiThread makes sure starting and finishing activities happen on the main thread,
     * whatever thread calls goBack.
     */
    override fun goBack() = runOnUiThread {
        Intent(this, DevicesActivity::class.java).apply {
            // CLEAR_TOP removes screens stacked above an existing DevicesActivity instead of
            // adding another copy.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(this)
        }
        finish()
    }

    private lateinit var binding: FirmwareUpdateBaseBinding

    override fun onCreate(
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_update_firmware)
        binding.lifecycleOwner = this
        binding.setDisplayModel(LifecycleOwnerWrapper(this))
        binding.setFirmwareUpdate(viewModel)
        observeMetaDialog(viewModel.events, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.component.navigator.set(null)
    }
}
