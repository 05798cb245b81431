/*
 * Starts SettingsActivity from any Context with an explicit intent and no extras.
 */
package com.cymetor.corentium.android.ui.settings

import android.content.Context
import android.content.Intent

fun Context.startSettingsActivity() {
    startActivity(Intent(this, SettingsActivity::class.java))
}
