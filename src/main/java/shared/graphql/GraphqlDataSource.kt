package shared.graphql

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import b.d.d.b.c_2
import b.d.d.d.d_2
import b.d.d.d.g
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.streams.reactive.n
import org.reactivestreams.Publisher

/**
 * Reads a GraphQL query's answer: from the cache when the request asks for it and the cache holds
 * one, otherwise from the service through the publisher factory, keeping the answer in the cache
 * unless it has no viewer (signed out, or a token the service refused).
 */
class GraphqlDataSource<T>(
    private val publisherFactory: d_2,
    private val cacheDataSource: c_2<g<T>, T>,
    private val headerProvider: com.mirego.trikot.http.c_2
) : c_2<g<T>, T> {
    override fun a(request: g<T>): Publisher<b.d.d.b.g<T, Throwable>> =
        if (request.b() == b.d.d.b.d_2.a_2.USE_CACHE) {
            cacheDataSource.a(request).n { cached -> if (cached is b.d.d.b.g.Data) m.b(cached) else fetch(request) }
        } else {
            fetch(request)
        }

    override fun b(request: g<T>, data: T?) = cacheDataSource.b(request, data)

    private fun fetch(request: g<T>): Publisher<b.d.d.b.g<T, Throwable>> =
        com.mirego.trikot.streams.reactive.d_2 { cancellableManager ->
            val publisher = cancellableManager.b(publisherFactory.a(request.query, headerProvider))
            publisher.d()
            com.mirego.trikot.streams.reactive.j.g(
                publisher.e { data ->
                    if ((data as? DataResponse<*>)?.data.let { it !is ViewerResponse || it.viewer != null }) cacheDataSource.b(request, data)
                    b.d.d.b.g.a.a<T, Throwable>(data)
                }
            ) { b.d.d.b.g.a.c(it) }
        }
}
