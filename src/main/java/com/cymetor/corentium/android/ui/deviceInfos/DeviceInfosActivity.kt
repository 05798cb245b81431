/*
 * Shows one monitor's device information. startDeviceInfosActivity packs the name, address and
 * serial into the intent, and DeviceInfosActivity reads them back to build its view model through
 * DeviceInfosViewModelFactory. The activity registers itself as the presenter's
 * DeviceInfosListener in onCreate and unregisters in onDestroy. onBack finishes the screen on the
 * main thread.
 */
package com.cymetor.corentium.android.ui.deviceInfos

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devices.info.navigation.DeviceInfosListener
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.DeviceInfosBindingImpl
import com.cymetor.pro.android.R

/**
 * The starter and the activity both use these constants, so the keys written and the keys read
 * always agree.
 */
private const val EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME"
private const val EXTRA_DEVICE_ADDRESS = "EXTRA_DEVICE_ADDRESS"
private const val EXTRA_DEVICE_SERIAL = "EXTRA_DEVICE_SERIAL"

/**
 * Writes the keys DeviceInfosActivity reads; all three are required there.
 */
fun startDeviceInfosActivity(context: Context, navInfo: DeviceInfosNavigationInfo) {
    context.startActivity(
        Intent(context, DeviceInfosActivity::class.java)
            .putExtra(EXTRA_DEVICE_NAME, navInfo.deviceName)
            .putExtra(EXTRA_DEVICE_ADDRESS, navInfo.deviceAddress)
            .putExtra(EXTRA_DEVICE_SERIAL, navInfo.serialNumber)
    )
}

/**
 * A monitor's information: date added, firmware date, clock, status and calibration dates.
 */
class DeviceInfosActivity : AppCompatActivity(), DeviceInfosListener {
    /**
     * Resolved lazily on first access in onCreate, when the intent is already set. Each extra is
     * required, and a missing one throws NullPointerException from !!.
     */
    private val viewModel: DeviceInfosViewModel by lazy {
        val navInfo = DeviceInfosNavigationInfo(
            intent.getStringExtra(EXTRA_DEVICE_NAME)!!,
            intent.getStringExtra(EXTRA_DEVICE_ADDRESS)!!,
            intent.getStringExtra(EXTRA_DEVICE_SERIAL)!!
        )
        // The factory runs only when no model is stored for this activity, so a recreated activity
        // gets the same presenter.
        ViewModelProvider(this, DeviceInfosViewModelFactory(application, navInfo))[DeviceInfosViewModel::class.java]
    }

    /**
     * runOnUiThread runs finish at once on the main thread, or posts it there when called from any
     * other thread.
     */
    override fun onBack() = runOnUiThread { finish() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reading viewModel here first builds it from the extras, and then this activity is
        // registered as the listener.
        viewModel.navigation.navigation.set(this)

        val binding = DataBindingUtil.setContentView<DeviceInfosBindingImpl>(this, R.layout.activity_device_infos)
        binding.lifecycleOwner = this
        binding.setState(LifecycleOwnerWrapper(this))
        binding.setDeviceInfosViewModel(viewModel)

        observeMetaDialog(viewModel.navigation.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter outlives this activity; it must not call back into a destroyed one.
        viewModel.navigation.navigation.set(null)
    }
}
