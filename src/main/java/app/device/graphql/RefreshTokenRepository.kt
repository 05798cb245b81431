/*
 * Implements ConnectionStatusSource by refreshing a token. Each value from
 * tokenRepository.observeName() is sent as a RefreshTokenMutation built with headerProvider, and
 * the response is reduced to a Boolean. The result is true only when the response is successful
 * and its result passes isValid. That result is first stored through setSelection, and every other
 * path, including the lambda given to g, yields false.
 */
package app.device.graphql

import b.a.a.m.preferences.DatasetSelection
import app.device.remote.ConnectionStatusSource
import app.graphql.mutation.RefreshTokenMutation
import b.d.d.d.d_2
import com.mirego.trikot.http.c_2
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.g
import com.mirego.trikot.streams.reactive.n

class RefreshTokenRepository(
    private val tokenRepository: DatasetSelection,
    private val graphqlPublisherFactory: d_2,
    private val headerProvider: c_2
) :
    ConnectionStatusSource {
    override fun isConnected() = tokenRepository.observeName().n { refreshToken ->
        val publisher = graphqlPublisherFactory.a(
            RefreshTokenMutation(refreshToken),
            headerProvider
        )
        publisher.d()
        publisher
            .e {
                // The !! makes a null successful flag throw instead of counting as false.
                val isSuccessful = it.data.refreshAccessToken.successful!!
                if (isSuccessful) {
                    val accessToken = it.data.refreshAccessToken.result
                    if (!accessToken.isValid) {
                        false
                    } else {
                        tokenRepository.setSelection(accessToken)
                        true
                    }
                } else false
            }.g { false }
    }
}
