/*
 * Starts UpdateFirmwareActivity and passes the device address and serial number as extras, which
 * that activity reads back under the same keys.
 */
package com.cymetor.corentium.android.ui.updateFirmware

import android.content.Context
import android.content.Intent
import app.firmware.update.UpdateFirmwareNavigationInfo

fun Context.startUpdateFirmwareActivity(navInfo: UpdateFirmwareNavigationInfo) {
    Intent(this, UpdateFirmwareActivity::class.java).run {
        putExtra("EXTRA_PHYSICAL_ADDRESS", navInfo.deviceAddress)
        putExtra("EXTRA_SERIAL_NUMBER", navInfo.deviceSerialNumber)
        startActivity(this)
    }
}
