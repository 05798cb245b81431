// Stand-in for Trikot http's request types, under the obfuscated names the callers use: j is the
// request builder, d_2 the method, g the response, i the usual status codes, c_2 the header
// provider, e_2 a request and f_2 the factory that makes requests.
package com.mirego.trikot.http

import com.mirego.trikot.streams.cancellable.CancellableManager
import org.reactivestreams.Publisher

/** HTTP method. */
enum class d_2 { GET, POST, PUT, DELETE }

/** Request builder: f sets the base URL, j the path, i the method, g the body, h the fixed headers. */
class j {
    var baseUrl: String? = null
        private set
    var path: String? = null
        private set
    var method: d_2 = d_2.GET
        private set
    var body: ByteArray? = null
        private set
    var headers: Map<String, String> = emptyMap()
        private set

    /** Asked for the request's further headers each time the request is sent. */
    internal var headerProvider: c_2? = null

    fun f(baseUrl: String?) {
        this.baseUrl = baseUrl
    }

    fun j(path: String?) {
        this.path = path
    }

    fun i(method: d_2) {
        this.method = method
    }

    fun g(body: String) {
        this.body = body.encodeToByteArray()
    }

    fun g(body: ByteArray) {
        this.body = body
    }

    fun h(headers: Map<String, String>) {
        this.headers = headers
    }

    /** The URL the request goes to: the base URL followed by the path. */
    val url: String get() = (baseUrl ?: "") + (path ?: "")
}

/** Response: a() is the status code. */
class g(private val statusCode: Int, val headers: Map<String, String>, val body: ByteArray) {
    fun a(): Int = statusCode

    val bodyString: String get() = body.decodeToString()
}

/** A response whose status is not a success; a() is that response. */
class HttpResponseException(private val response: g) :
    Exception("HTTP ${response.a()}: ${response.bodyString.take(200)}") {
    fun a(): g = response
}

/** Status codes; d() is the number. */
enum class i(private val code: Int) {
    SUCCESS(200),
    UNAUTHORIZED(401),
    INTERNAL_SERVER_ERROR(500);

    fun d(): Int = code
}

/** Header provider: a gives the headers to add to a request; b hears of a request's failure. */
interface c_2 {
    fun a(cancellableManager: CancellableManager, requestBuilder: j): Publisher<Map<String, String>>
    fun b(requestBuilder: j, error: Throwable)
}

/** A request: a sends it and gives its response, or fails with an HttpResponseException. */
interface e_2 {
    fun a(cancellableManager: CancellableManager): Publisher<g>
}

/** Makes the request for a builder. */
interface f_2 {
    fun a(requestBuilder: j): e_2
}
