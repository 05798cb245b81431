// Stand-in for Trikot http's global configuration (obfuscated b_2, its instance b_2.g): c() is the
// network connectivity, d() the default header provider, e() the request factory in use, which j()
// replaces.
package com.mirego.trikot.http

import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.http.l.a_2 as ConnectivityState
import java.net.NetworkInterface
import org.reactivestreams.Publisher

class b_2 private constructor() {
    @Volatile
    private var requestFactory: f_2 = UrlConnectionRequestFactory()

    private val headerProvider = object : c_2 {
        override fun a(cancellableManager: CancellableManager, requestBuilder: j): Publisher<Map<String, String>> =
            m.b(emptyMap())

        override fun b(requestBuilder: j, error: Throwable) {}
    }

    /** Connectivity read from the machine's network interfaces when a subscriber arrives. */
    private val connectivity: Publisher<ConnectivityState> = Publisher { subscriber ->
        val connected = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
            .any { it.isUp && !it.isLoopback }
        m.b(if (connected) ConnectivityState.WIFI else ConnectivityState.NONE).subscribe(subscriber)
    }

    fun c(): Publisher<ConnectivityState> = connectivity

    fun d(): c_2 = headerProvider

    fun e(): f_2 = requestFactory

    fun j(requestFactory: f_2) {
        this.requestFactory = requestFactory
    }

    companion object {
        val g = b_2()
    }
}
