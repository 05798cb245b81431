package app.cookies.impl

import app.api.SettingsApi
import app.cookies.CookieManager
import app.environment.CookieParser
import app.models.SessionCookie
import app.models.AuthToken
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l

class CookieManagerImpl(
    manageTokenUseCase: SettingsApi
) : CookieManager {

    private val tokenUseCase = manageTokenUseCase

    private val pathPrefix = "/app"

    private val cookies = l.a(AuthToken.empty)

    private val callbackHolder = CallbackHolder()

    init {
        // Each new valid token is saved, then the callback is notified
        cookies
            .b { token -> token.isValid }
            .d()
            .j(CancellableScope()) { token ->
                tokenUseCase.saveSettings(token)
                // Runs only after saveSettings returns, so listeners see the saved token.
                callbackHolder.onUpdate()
            }
    }

    private fun isAppUrl(url: String?): Boolean {
        // A null url counts as no match. The path decides: ".../app/login" matches, ".../api/x"
        // does not, and ".../application" also matches.
        return url?.let { java.net.URI(it).path ?: it }?.startsWith(pathPrefix) ?: false
    }

    override val callback: CallbackHolder
        get() = callbackHolder


    override fun updateCookies(url: String?, cookies: List<SessionCookie>) {
        if (isAppUrl(url) && cookies.isNotEmpty()) {
            // Only parsed when both checks pass, so other requests never replace the current
            // token.
            this.cookies.value = CookieParser.extractTokens(cookies)
        }
    }
}
