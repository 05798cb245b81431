// Stand-in for Trikot http's web resources (obfuscated package o): c_2 is an executable request
// whose builder comes from P() and whose response R() turns into the result; it is sent through the
// configured request factory, which asks the header provider for headers at each sending. a_2 reads
// the response body as JSON with the given deserializer.
package com.mirego.trikot.http.o

import com.mirego.trikot.http.b_2
import com.mirego.trikot.http.g
import com.mirego.trikot.http.j
import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.k
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json

abstract class c_2<T>(private val headerProviders: com.mirego.trikot.http.c_2 = b_2.g.d()) :
    com.mirego.trikot.streams.reactive.executable.a_2<T>() {

    /** The request to send. */
    abstract fun P(): j

    /** The result read from the response. */
    abstract fun R(response: g): T

    override fun I(cancellableManager: CancellableManager) {
        val requestBuilder = P()
        requestBuilder.headerProvider = headerProviders
        b_2.g.e().a(requestBuilder).a(cancellableManager).k(cancellableManager, { response ->
            try {
                G(R(response))
            } catch (e: Exception) {
                F(e)
            }
        }, { error ->
            headerProviders.b(requestBuilder, error)
            F(error)
        })
    }
}

open class a_2<T>(
    private val deserializer: KSerializer<T>,
    private val requestBuilder: j,
    headerProvider: com.mirego.trikot.http.c_2 = b_2.g.d()
) : c_2<T>(headerProvider) {
    override fun P(): j = requestBuilder

    override fun R(response: g): T = json.decodeFromString(deserializer, response.bodyString)

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
