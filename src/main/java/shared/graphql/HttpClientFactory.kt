package shared.graphql

import app.config.AppConfig
import b.d.d.d.d_2
import b.d.d.d.f_2
import com.mirego.trikot.http.c_2
import com.mirego.trikot.http.g
import com.mirego.trikot.http.j
import com.mirego.trikot.streams.reactive.executable.b_2

/**
 * Sends each GraphQL query as a POST of its JSON body to the service's GraphQL endpoint, through
 * the configured HTTP request factory, and reads the answer with the query's deserializer.
 */
class HttpClientFactory(private val endpoint: String = AppConfig.instance.environment.graphqlUrl) : d_2 {
    override fun <T> a(request: f_2<T>, httpHeaderProvider: c_2): b_2<T> = GraphqlHttpRequest(endpoint, request, httpHeaderProvider)

    private class GraphqlHttpRequest<T>(
        private val endpoint: String,
        private val request: f_2<T>,
        headerProvider: c_2
    ) : com.mirego.trikot.http.o.c_2<T>(headerProvider) {
        override fun P(): j = j().apply {
            f(endpoint)
            i(com.mirego.trikot.http.d_2.POST)
            g(request.requestBody())
            h(mapOf("Content-Type" to "application/json"))
        }

        override fun R(response: g): T = request.parse(response.bodyString)
    }
}
