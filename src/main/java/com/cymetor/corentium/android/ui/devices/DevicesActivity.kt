/*
 * Runs the devices screen. It binds the devices and permission view models, sets a list adapter,
 * shows the presenter's dialogs, and asks for location and Bluetooth permissions through a dialog
 * while they are missing. It listens to the devices presenter for navigation to a device or to
 * settings, and to the permission repository for settings shortcuts. Each listener is registered
 * when its lazy view model is first built and cleared in onDestroy. After a permission answer, the
 * device list is refreshed.
 */
package com.cymetor.corentium.android.ui.devices

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.devices.view.NavigationListener
import app.navigation.DeviceNavigationInfo
import app.permission.api.PermissionActionListener
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.binding.list.ListBindings
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.core.LauncherActivity
import com.cymetor.corentium.android.databinding.OnboardingBinding
import com.cymetor.corentium.android.ui.device.startDeviceActivity
import com.cymetor.corentium.android.ui.permissions.AlertPermissionView
import com.cymetor.corentium.android.ui.permissions.PermissionDialogFragment
import com.cymetor.corentium.android.ui.permissions.PermissionViewModel
import com.cymetor.corentium.android.ui.permissions.bindAlertPermission
import com.cymetor.corentium.android.ui.settings.startSettingsActivity
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.a_2

/**
 * The dashboard: nearby, owned and pending devices in their sections, the permission banners and
 * the onboarding video. Extends LauncherActivity, so a signed-out user is sent to Welcome.
 */
class DevicesActivity : LauncherActivity(), NavigationListener, PermissionActionListener {
    /**
     * Registration happens inside also, so the first access in onCreate both builds the model and
     * makes this activity its navigation listener; a recreated activity registers itself again on
     * the retained model.
     */
    private val devicesViewModel by lazy {
        ViewModelProvider(this).get(DevicesViewModel::class.java).also { it.deviceItem.navigation.set(this) }
    }
    private val permissionViewModel by lazy {
        ViewModelProvider(this).get(PermissionViewModel::class.java).also { it.repository.actionListener.set(this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: OnboardingBinding = DataBindingUtil.setContentView(this, R.layout.activity_devices)
        binding.lifecycleOwner = this
        binding.setState(LifecycleOwnerWrapper(this))
        binding.setDevicesViewModel(devicesViewModel)
        binding.setPermissionViewModel(permissionViewModel)
        binding.recyclerView.adapter = ListBindings.createAdapter(this)
        observeMetaDialog(devicesViewModel.deviceItem.observeState(), this)

        // Without the runtime permissions, explains them and asks for them.
        a_2.c(permissionViewModel.hasPermission, this) { granted ->
            if (!granted && supportFragmentManager.findFragmentByTag(PERMISSION_DIALOG) == null) {
                // The tag check prevents a second dialog from being added when the permission
                // stream reports false again while the fragment manager already holds one.
                val explanation = AlertPermissionView(this)
                bindAlertPermission(explanation, permissionViewModel.repository.devicesItem, LifecycleOwnerWrapper(this))
                // The dialog receives the explanation view, the three-permission array and request
                // code 1.
                PermissionDialogFragment(explanation, PERMISSIONS, PERMISSION_REQUEST)
                    .show(supportFragmentManager, PERMISSION_DIALOG)
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Every answer, granted or not and whatever its request code, refreshes the device
        // presenter.
        devicesViewModel.deviceItem.refresh()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both listeners are cleared because each view model can outlive this activity.
        devicesViewModel.deviceItem.navigation.set(null)
        permissionViewModel.repository.actionListener.set(null)
    }

    override fun onNavigate(deviceNavigationInfo: DeviceNavigationInfo, argument: Any?) {
        // argument is unused; only the navigation info chooses which device screen opens.
        runOnUiThread { startDeviceActivity(deviceNavigationInfo) }
    }

    override fun onBack() {
        // The presenter's back event opens settings instead of leaving this screen.
        runOnUiThread { startSettingsActivity() }
    }

    override fun onBluetoothSettingsClick() {
        startActivity(Intent(Settings.ACTION_BLUETOOTH_SETTINGS))
    }

    override fun onLocationSettingsClick() {
        // Opens this app's details page, built from its package name, where its permissions can be
        // changed.
        startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)))
    }

    companion object {
        private const val PERMISSION_DIALOG = "permission_dialog"
        private const val PERMISSION_REQUEST = 1
        /**
         * BLUETOOTH_SCAN and BLUETOOTH_CONNECT are runtime permissions from Android 12 (API 31)
         * on.
         */
        private val PERMISSIONS = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    }
}
