package app.api

import app.models.AccessToken
import async.core.AsyncResult

/**
 * getSettings may yield null, and saveSettings returns nothing to await.
 */
interface SettingsApi {
    fun saveSettings(settings: AccessToken)
    fun isSettingsEnabled(): AsyncResult<Boolean>
    fun getSettings(): AsyncResult<AccessToken?>
}
