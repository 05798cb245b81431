/*
 * Persists one AuthToken through StorageRepository under the /token path from TokenRequest and
 * derives views of it. observeSelection falls back to AuthToken.empty, and observeName and
 * getTokenString take refreshToken and accessToken from it.
 */
package app.appstates

import app.environment.Storage
import app.models.AuthToken
import b.a.a.m.preferences.DatasetSelection
import app.streams.StorageRepository

class TokenRepository(
    simpleStorage: Storage,
): DatasetSelection {
    private val storage = simpleStorage
    private val tokenCache = StorageRepository<b.d.d.b.d_2, AuthToken>(
        simpleStorage,
        AuthToken.serializer().also {
            b.d.d.c.b.d_2.a(it)
        }
    )

    override fun setSelection(token: AuthToken) {
        tokenCache.b(TokenRequest(), token)
    }

    override fun observeSaving(): f.a.a_2<Boolean> {
        // Deletes the entry at the same /token path that the cache uses.
        return storage.delete(TokenRequest().a())
    }

    /**
     * True when the listing of the empty path contains the entry "token".
     */
    override fun observeLoading(): f.a.a_2<Boolean> {
        return com.mirego.trikot.streams.reactive.j.e(
            storage.listFiles("")
        ) { it.contains("token") }
    }

    override fun observeName(): f.a.a_2<String> {
        return com.mirego.trikot.streams.reactive.j.e(
            observeSelection()
        ) { it.refreshToken }
    }

    override fun observeSelection(): f.a.a_2<AuthToken> {
        return com.mirego.trikot.streams.reactive.j.e(
            tokenCache.a(TokenRequest())
        ) {
            // An absent value maps to AuthToken.empty rather than null.
            b.d.d.b.f_2.a(it).a() ?: AuthToken.empty
        }
    }

    fun getTokenString(): f.a.a_2<String> {
        return com.mirego.trikot.streams.reactive.j.e(
            observeSelection()
        ) { it.accessToken }
    }
}
