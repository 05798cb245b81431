/*
 * Opens the dataset metadata screen for one dataset. It puts the device's serial, name and address
 * and the dataset date from navInfo into the intent as extras under literal string keys, and the
 * receiving screen must read them back with exactly the same strings.
 */
package com.cymetor.corentium.android.ui.datasetMetadata

import android.content.Context
import android.content.Intent
import app.dataset.navigation.DatasetNavigationInfo

fun Context.startDatasetMetadataActivity(navInfo: DatasetNavigationInfo) {
    val intent = Intent(this, DatasetMetadataActivity::class.java)
    intent.putExtra(
        "EXTRA_DEVICE_SERIAL",
        navInfo.deviceSerialNumber
    )
    intent.putExtra(
        "EXTRA_DEVICE_NAME",
        navInfo.deviceName
    )
    intent.putExtra(
        "EXTRA_DEVICE_ADDRESS",
        navInfo.deviceAddress
    )
    intent.putExtra(
        "EXTRA_DEVICE_SERIAL",
        navInfo.deviceSerialNumber
    )
    intent.putExtra(
        "EXTRA_DEVICE_DATASET_DATE",
        navInfo.datasetDate
    )

    startActivity(intent)
}
