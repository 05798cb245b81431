/*
 * Implements the preferences API by forwarding each call to a FlagPreferences instance, with no
 * caching, mapping or defaults added.
 */
package app.data.repository

import app.api.PreferencesApi
import b.a.a.m.preferences.FlagPreferences
import org.reactivestreams.Publisher

class AppStatesAdapter(
        private val appStatesRepository: FlagPreferences
) : PreferencesApi {
    /**
     * Each getter observes the same flag that its paired setter writes, so every getter and setter
     * pair stays consistent.
     */
    override fun isAutoUpload(): Publisher<Boolean> {
        return  appStatesRepository.observeAutoUpload()
    }

    /**
     * The setter's result is returned as it is.
     */
    override fun setAutoUpload(enable: Boolean) {
        return appStatesRepository.setAutoUpload(enable)
    }

    override fun isLocationEnabled(): Publisher<Boolean> {
        return appStatesRepository.observeNotifications()
    }

    override fun setLocationEnabled(enable: Boolean) {
        return appStatesRepository.setNotifications(enable)
    }

    override fun isNotificationsEnabled(): Publisher<Boolean> {
        return appStatesRepository.observeWifiOnly()
    }

    override fun setNotificationsEnabled(enable: Boolean) {
        return appStatesRepository.setWifiOnly(enable)
    }
}
