/*
 * Opens DevicesActivity from any Context, finishing the activities above an existing instance in
 * its task.
 */
package com.cymetor.corentium.android.ui.devices

import android.content.Context
import android.content.Intent

fun Context.startDashboardActivity() {
    val intent = Intent(this, DevicesActivity::class.java)
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
    startActivity(intent)
}
