/*
 * Carries a DeviceNavigationInfo between activities as four intent extras. startDeviceActivity
 * writes them, and asDeviceNavigationInfo reads them back in DeviceActivity and its fragments.
 */
package com.cymetor.corentium.android.ui.device

import android.content.Context
import android.content.Intent
import app.navigation.DeviceNavigationInfo

private const val EXTRA_DEVICE_NAME = "EXTRA_DEVICE_NAME"
private const val EXTRA_DEVICE_ADDRESS = "EXTRA_DEVICE_ADDRESS"
private const val EXTRA_DEVICE_SERIAL = "EXTRA_DEVICE_SERIAL"
private const val EXTRA_DEVICE_MAX_DATASETS = "EXTRA_DEVICE_MAX_DATASETS"

/**
 * Name and serial are required, and `!!` throws if either is missing. The address may be null, and
 * max datasets falls back to 5 when absent.
 */
fun Intent.asDeviceNavigationInfo() = DeviceNavigationInfo(
    getStringExtra(EXTRA_DEVICE_NAME)!!,
    getStringExtra(EXTRA_DEVICE_ADDRESS),
    getStringExtra(EXTRA_DEVICE_SERIAL)!!,
    getIntExtra(EXTRA_DEVICE_MAX_DATASETS, 5)
)

/**
 * Writes the same keys asDeviceNavigationInfo reads, so both sides stay in step.
 */
fun Context.startDeviceActivity(navInfo: DeviceNavigationInfo) {
    val intent = Intent(this, DeviceActivity::class.java)
        .putExtra(EXTRA_DEVICE_NAME, navInfo.deviceName)
        .putExtra(EXTRA_DEVICE_ADDRESS, navInfo.deviceAddress)
        .putExtra(EXTRA_DEVICE_SERIAL, navInfo.serialNumber)
        .putExtra(EXTRA_DEVICE_MAX_DATASETS, navInfo.maximumNumberOfDatasetToShow)

    startActivity(intent)
}
