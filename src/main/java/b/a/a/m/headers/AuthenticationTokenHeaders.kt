/*
 * Builds request headers from the stored token string. An empty token gives no headers, and any
 * other token gives a single X-Authentication-Token header.
 */
package b.a.a.m.headers

import app.appstates.TokenRepository
import app.scope.cancel.b_2
import com.mirego.trikot.http.c_2
import com.mirego.trikot.http.j
import com.mirego.trikot.streams.reactive.e
import f.a.a_2

class AuthenticationTokenHeaders constructor(
    private val tokenRepository: TokenRepository
) : c_2 {

    override fun a(cancellableManager: b_2, requestBuilder: j): a_2<Map<String, String>> {
        return tokenRepository.getTokenString()
            .e { token ->
                if (token.isEmpty()) emptyMap() else mapOf("X-Authentication-Token" to token)
            }
    }

    /**
     * The body is empty, so an error passed here has no effect in this class.
     */
    override fun b(requestBuilder: j, error: Throwable) {
    }
}
