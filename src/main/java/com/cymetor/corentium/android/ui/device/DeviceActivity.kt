/*
 * Runs one device screen. It builds a DeviceViewModel from the launching intent and registers
 * itself as the interactor's navigation visitor, so each visit callback opens another screen. It
 * also swaps a loading fragment and a device fragment in one container based on the interactor's
 * loading stream. onCreate registers the visitor and shows the loading fragment, and onResume
 * subscribes to loading. onDestroy unregisters the visitor and, unless this screen was handed to
 * another DeviceActivity, calls interactor.refresh().
 */
package com.cymetor.corentium.android.ui.device

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.dataset.navigation.DatasetNavigationInfo
import app.navigation.DeviceNavigationInfo
import app.navigation.NavigationVisitor
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.report.configuration.ReportConfigurationNavigationInfo
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.FragmentHostBinding
import com.cymetor.corentium.android.ui.cyneLia.startCyneLiaActivity
import com.cymetor.corentium.android.ui.datasetMetadata.startDatasetMetadataActivity
import com.cymetor.corentium.android.ui.deviceInfos.startDeviceInfosActivity
import com.cymetor.corentium.android.ui.reportConfiguration.startReportConfigurationActivity
import com.cymetor.corentium.android.ui.updateFirmware.startUpdateFirmwareActivity
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.a_2
import com.mirego.trikot.streams.reactive.j

class DeviceActivity : AppCompatActivity(), NavigationVisitor {

    /**
     * Created lazily on first use, when the intent is available. It is keyed to this activity, so
     * fragments asking ViewModelProvider(requireActivity()) for DeviceViewModel get this same
     * instance.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(this, deviceFactory).get(DeviceViewModel::class.java)
    }
    private val viewModel: DeviceViewModel get() = viewModelLazy

    /**
     * Only visitDeviceInfo clears this, so onDestroy skips refresh() when a new DeviceActivity
     * replaces this one.
     */
    private var stopDeviceOnDestroy = true

    /**
     * Lazy because the intent does not exist yet when the activity is constructed.
     */
    private val deviceFactoryLazy by lazy {
        DeviceViewModelFactory(application, intent.asDeviceNavigationInfo())
    }
    private val deviceFactory: DeviceViewModelFactory get() = deviceFactoryLazy

    private lateinit var binding: FragmentHostBinding

    override fun visitReportConfiguration(
        reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo,
        anyParameter: Any?
    ) {
        // anyParameter is ignored here and in the other visit callbacks.
        startReportConfigurationActivity(reportConfigurationNavigationInfo)
    }

    override fun visitDeviceInfo(deviceNavigationInfo: DeviceNavigationInfo) {
        // Must be set before finish(), so that the onDestroy that follows sees false.
        stopDeviceOnDestroy = false
        startDeviceActivity(deviceNavigationInfo)
        finish()
    }

    override fun visitDatasetMetadata(
        datasetMetadataNavigationInfo: DatasetNavigationInfo,
        anyParameter: Any?
    ) {
        startDatasetMetadataActivity(datasetMetadataNavigationInfo)
    }

    override fun visitUpdateFirmware(
        updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo,
        anyParameter: Any?
    ) {
        startUpdateFirmwareActivity(updateFirmwareNavigationInfo)
    }

    override fun visitCyneLia(
        cyneLiaNavigationInfo: CyneLiaNavigationInfo,
        anyParameter: Any?
    ) {
        startCyneLiaActivity(cyneLiaNavigationInfo)
    }

    override fun visitDeviceInfos(deviceInfosNavigationInfo: DeviceInfosNavigationInfo) {
        startDeviceInfosActivity(this, deviceInfosNavigationInfo)
    }

    override fun onNavigate(anyParameter: Any?) {
        // The callback may arrive from another thread, and runOnUiThread moves finish() onto the
        // main thread.
        runOnUiThread {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and cleared in onDestroy, so the interactor only reaches this activity
        // while it exists.
        viewModel.interactor.visitorProxy.set(this)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_device)
        binding.lifecycleOwner = this
        // The layout's viewModel variable takes the lifecycle wrapper, and its device variable
        // takes the DeviceViewModel.
        binding.setViewModel(LifecycleOwnerWrapper(this))
        binding.setDevice(viewModel)

        // Loading is shown first, and the tag check inside avoids stacking a second copy.
        addLoadingFragment()

        observeMetaDialog(viewModel.interactor.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After this the interactor has no visitor, so later navigation events reach no activity.
        viewModel.interactor.visitorProxy.set(null)
        if (stopDeviceOnDestroy) {
            viewModel.interactor.refresh()
        }
    }

    override fun onResume() {
        super.onResume()

        // This resubscribes on every resume. Not loading shows content at once, without animation,
        // and loading hands off to observeLoadingState for later changes.
        a_2.c(j.d(viewModel.interactor.observeLoading()), this) { isLoading: Boolean ->
            if (!isLoading) {
                // We were already loaded when the activity resumed
                addDeviceFragment(false)
            } else {
                // We were loading when the activity resumed
                observeLoadingState()
            }
        }
    }

    private fun observeLoadingState() {
        // false swaps in the device fragment with a fade, and true brings the loading fragment
        // back.
        a_2.c(j.a(viewModel.interactor.observeLoading()), this) { isLoading: Boolean ->
            if (!isLoading) {
                addDeviceFragment(true)
            } else {
                addLoadingFragment()
            }
        }
    }

    private fun addDeviceFragment(showAnimation: Boolean) {
        // The tag lookup skips the transaction when a device fragment is already found, so
        // repeated false values add nothing.
        if (supportFragmentManager.findFragmentByTag("DEVICE_FRAGMENT") == null) {
            supportFragmentManager.beginTransaction().apply {
                if (showAnimation) {
                    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                }
                // replace removes whatever is in the container, usually the loading fragment. The
                // tag string must match the lookup above.
                replace(R.id.fragment_container, DeviceFragment(), "DEVICE_FRAGMENT")
            }.commit()
        }
    }

    private fun addLoadingFragment() {
        if (supportFragmentManager.findFragmentByTag("LOADING_DEVICE_FRAGMENT") == null) {
            supportFragmentManager.beginTransaction().apply {
                // Unlike the device fragment, the loading fragment always fades in.
                setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out)
                replace(
                    R.id.fragment_container,
                    LoadingDeviceFragment(),
                    "LOADING_DEVICE_FRAGMENT"
                )
            }.commit()
        }
    }
}
