/*
 * Maps the settings API onto a DatasetSelection. Saving sets the selection, the enabled flag
 * follows the saving stream, and reading follows the selection stream.
 */
package app.data.repository

import app.api.SettingsApi
import b.a.a.m.preferences.DatasetSelection
import app.models.AuthToken
import org.reactivestreams.Publisher

class TokenStore(private val tokenRepository: DatasetSelection) : SettingsApi {

    override fun saveSettings(accessToken: AuthToken) {
        tokenRepository.setSelection(accessToken)
    }

    override fun isSettingsEnabled(): Publisher<Boolean> {
        return tokenRepository.observeSaving()
    }

    override fun getSettings(): Publisher<AuthToken> {
        return tokenRepository.observeSelection()
    }
}
