package shared.datasource

import b.d.d.b.c_2
import b.d.d.d.g
import com.mirego.trikot.streams.reactive.n
import org.reactivestreams.Publisher

/**
 * A data source whose reads follow an invalidation flag: a read is made again, from the service,
 * each time the flag says true, so that what was read before is replaced.
 */
class ConnectedRepository<T>(
    private val dataSource: c_2<g<T>, T>,
    private val invalidated: Publisher<Boolean>
) : c_2<g<T>, T> {
    override fun a(request: g<T>): Publisher<b.d.d.b.g<T, Throwable>> =
        invalidated.n { invalidate ->
            dataSource.a(if (invalidate) g(request.query, request.a(), b.d.d.b.d_2.a_2.REFRESH_CACHE) else request)
        }

    override fun b(request: g<T>, data: T?) = dataSource.b(request, data)
}
