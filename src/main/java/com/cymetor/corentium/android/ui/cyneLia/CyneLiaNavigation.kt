/*
 * Starts CyneLiaActivity and passes each field of CyneLiaNavigationInfo as a string-keyed extra.
 * The keys must match the ones the comment and information fragments read back. Those fragments
 * require the name, serial and date extras, while the address may be absent.
 */
package com.cymetor.corentium.android.ui.cyneLia

import android.content.Context
import android.content.Intent
import app.presentation.cynelia.CyneLiaNavigationInfo

fun Context.startCyneLiaActivity(navInfo: CyneLiaNavigationInfo) {
    val intent = Intent(this, CyneLiaActivity::class.java)
        .putExtra(
            "EXTRA_DEVICE_NAME",
            navInfo.deviceName
        )
        .putExtra(
            "EXTRA_DEVICE_SERIAL",
            navInfo.serialNumber
        )
        .putExtra(
            "EXTRA_DATASET_DATE",
            navInfo.date
        )
        .putExtra(
            "EXTRA_DEVICE_ADDRESS",
            navInfo.deviceAddress
        )
        .putExtra(
            "EXTRA_SHOW_COMMENT_SECTION",
            navInfo.shouldShowCommentSection
        )
    startActivity(intent)
}
