/*
 * Maps image assets to Android drawable resource IDs. It returns null for the resource type's
 * default instance and for any asset that has no entry.
 */
package com.cymetor.corentium.android.enummap

import android.content.Context
import app.sensors.ImageAsset
import b.d.d.g.a0.a_2
import b.d.d.g.b0.d_2
import com.cymetor.pro.android.R

class DeviceIconResolver : d_2 {
    /**
     * The context is never read. The result depends only on which ImageAsset is passed, and
     * callers must treat null as "no icon".
     */
    override fun a(resource: a_2, context: Context): Int? {
        // the resource type's default instance maps to no drawable
        if (resource == a_2.b_4.a()) return null

        // The cast throws ClassCastException for any non-default resource that is not an
        // ImageAsset, so only ImageAsset values may reach this point.
        return when (resource as ImageAsset) {
            ImageAsset.DEVICE_RADON_ICON -> R.drawable.ic_radon
            ImageAsset.DEVICE_INFO_BUTTON -> R.drawable.ic_infobutton
            ImageAsset.DEVICE_HUMIDITY_ICON -> R.drawable.ic_humidity
            ImageAsset.DEVICE_PRESSURE_ICON -> R.drawable.ic_pressure
            ImageAsset.DEVICE_TEMPERATURE_ICON -> R.drawable.ic_temperature
            ImageAsset.DEVICES_BACKGROUND_LOGO -> R.drawable.ic_icon_cymetor
            ImageAsset.DEVICES_LOADING_IMAGE -> R.drawable.ic_detecting_device
            ImageAsset.DEVICES_HELP_ICON -> R.drawable.ic_help
            ImageAsset.DEVICES_IMAGE -> R.drawable.ic_devices
            // The three device item states share the DEVICES_IMAGE drawable, so an item looks the
            // same whatever its state.
            ImageAsset.DEVICE_ITEM_STATE_UNKNOWN -> R.drawable.ic_devices
            ImageAsset.DEVICE_ITEM_STATE_IN_PROGRESS -> R.drawable.ic_devices
            ImageAsset.DEVICE_ITEM_STATE_TEST_COMPLETED -> R.drawable.ic_devices
            ImageAsset.DATASET_ITEM_TEST_COMPLETED -> R.drawable.ic_done_gray
            ImageAsset.DATASET_ITEM_POTENTIAL_TAMPERING -> R.drawable.ic_tampering
            ImageAsset.LIGHT_BUTTON -> R.drawable.alert_button
            ImageAsset.SUBMIT_COMMENT_BUTTON -> R.drawable.submit_comment_button
            // The light variant of the submit button maps to the disabled drawable, not to a
            // separate light one.
            ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT -> R.drawable.submit_comment_button_disabled
            ImageAsset.WIFI_IMAGE -> R.drawable.ic_wifi
            ImageAsset.ADD_BUTTON -> R.drawable.ic_add
            ImageAsset.REMOVE_BUTTON -> R.drawable.ic_remove
            ImageAsset.SIGNAL_0 -> R.drawable.ic_signal_0
            ImageAsset.SIGNAL_1 -> R.drawable.ic_signal_1
            ImageAsset.SIGNAL_2 -> R.drawable.ic_signal_2
            ImageAsset.SIGNAL_3 -> R.drawable.ic_signal_3
            ImageAsset.SIGNAL_4 -> R.drawable.ic_signal_4
            ImageAsset.MIREGO_LOGO -> R.drawable.ic_mirego_logo
            ImageAsset.CYMETOR_LOGO_HORIZONTAL -> R.drawable.ic_cymetor_logo_horizontal
            ImageAsset.SETTINGS -> R.drawable.ic_settings
            ImageAsset.DEVICE_LOCKED_ICON -> R.drawable.ic_lock
            ImageAsset.DEVICE_UNLOCKED_ICON -> R.drawable.ic_unlock
            // Only four battery steps exist. Nothing here rounds a charge level; the caller must
            // already have picked the matching asset.
            ImageAsset.BATTERY_25 -> R.drawable.ic_batterie_25
            ImageAsset.BATTERY_50 -> R.drawable.ic_batterie_50
            ImageAsset.BATTERY_75 -> R.drawable.ic_batterie_75
            ImageAsset.BATTERY_100 -> R.drawable.ic_batterie_100
            ImageAsset.SELECT_CHEVRON -> R.drawable.ic_chevron
            ImageAsset.UNREAD_BADGE -> R.drawable.unread_badge
            ImageAsset.CONNECTION_ICON -> R.drawable.ic_connection
            ImageAsset.MEASUREMENT_TYPE_ICON -> R.drawable.ic_measurement_type
            ImageAsset.EMPTY_GRAPH_ICON -> R.drawable.ic_empty_graph
            ImageAsset.CLOSE_BUTTON -> R.drawable.ic_close_button
            ImageAsset.LOGIN_WARNING_MESSAGE_ICON -> R.drawable.ic_login_warning
            else -> null
        }
    }
}
