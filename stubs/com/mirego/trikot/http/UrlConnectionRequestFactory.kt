// Stand-in for Trikot http's default request factory: at each sending, asks the request's header
// provider for its headers, then sends it with java.net on a background thread and reads the whole
// response. A status of 400 or more is reported as an HttpResponseException carrying the response.
package com.mirego.trikot.http

import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.k
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import org.reactivestreams.Publisher

internal class UrlConnectionRequestFactory : f_2 {
    override fun a(requestBuilder: j): e_2 = UrlConnectionRequest(requestBuilder)

    private class UrlConnectionRequest(private val requestBuilder: j) : e_2 {
        override fun a(cancellableManager: CancellableManager): Publisher<g> {
            val result: BehaviorSubject<g> = Publishers.behaviorSubject()
            (requestBuilder.headerProvider ?: b_2.g.d()).a(cancellableManager, requestBuilder).d().k(cancellableManager, { headers ->
                send(requestBuilder.headers + headers, result, cancellableManager)
            }, { result.k(it) })
            return result
        }

        private fun send(headers: Map<String, String>, result: BehaviorSubject<g>, cancellableManager: CancellableManager) {
            val future = executor.submit {
                var connection: HttpURLConnection? = null
                try {
                    connection = URL(requestBuilder.url).openConnection() as HttpURLConnection
                    cancellableManager.c { connection.disconnect() }
                    connection.requestMethod = requestBuilder.method.name
                    connection.connectTimeout = TIMEOUT_MILLIS
                    connection.readTimeout = TIMEOUT_MILLIS
                    headers.forEach { (name, value) -> connection.setRequestProperty(name, value) }
                    requestBuilder.body?.let { body ->
                        connection.doOutput = true
                        connection.outputStream.use { it.write(body) }
                    }
                    val status = connection.responseCode
                    val stream = if (status >= 400) connection.errorStream else connection.inputStream
                    val body = stream?.use { it.readBytes() } ?: ByteArray(0)
                    val headers = connection.headerFields
                        .filterKeys { it != null }
                        .mapValues { it.value.joinToString(",") }
                    val response = g(status, headers, body)
                    if (status >= 400) {
                        result.k(HttpResponseException(response))
                    } else {
                        result.value = response
                        result.complete()
                    }
                } catch (e: Exception) {
                    result.k(e)
                } finally {
                    connection?.disconnect()
                }
            }
            cancellableManager.c { future.cancel(true) }
        }
    }

    private companion object {
        const val TIMEOUT_MILLIS = 30_000
        val executor = Executors.newCachedThreadPool { runnable -> Thread(runnable, "http").apply { isDaemon = true } }
    }
}
