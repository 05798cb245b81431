/*
 * Saves and reads an AuthToken as settings, and reports asynchronously whether settings are
 * enabled.
 */
package app.api

import app.models.AuthToken
import async.core.AsyncResult

interface SettingsApi {
    fun saveSettings(settings: AuthToken)
    fun isSettingsEnabled(): AsyncResult<Boolean>
    fun getSettings(): AsyncResult<AuthToken>
}
