/*
 * Pairs three asynchronous Boolean getters with setters for auto-upload, location and
 * notifications; the setters return nothing to await.
 */
package app.api

import async.core.AsyncResult

interface PreferencesApi {
    fun isAutoUpload(): AsyncResult<Boolean>
    fun setAutoUpload(autoUpload: Boolean)
    fun isLocationEnabled(): AsyncResult<Boolean>
    fun setLocationEnabled(locationEnabled: Boolean)
    fun isNotificationsEnabled(): AsyncResult<Boolean>
    fun setNotificationsEnabled(notificationsEnabled: Boolean)
}
