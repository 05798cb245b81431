/*
 * Three boolean preferences, auto upload, Wi-Fi only and notifications, each with a setter and an
 * observer.
 */
package b.a.a.m.preferences

import f.a.a_2

interface FlagPreferences {
    fun setAutoUpload(enabled: Boolean)
    fun setWifiOnly(enabled: Boolean)
    fun setNotifications(enabled: Boolean)
    fun observeAutoUpload(): a_2<Boolean>
    fun observeWifiOnly(): a_2<Boolean>
    fun observeNotifications(): a_2<Boolean>
}
