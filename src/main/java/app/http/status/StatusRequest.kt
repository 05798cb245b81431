/*
 * Returns the given builder from P and turns the integer from the response's a() into an
 * HttpStatus through fromCode.
 */
package app.http.status

import com.mirego.trikot.http.g
import com.mirego.trikot.http.j
import com.mirego.trikot.http.o.c_2

open class StatusRequest(
    private val builder: j,
    headerProvider: com.mirego.trikot.http.c_2 = com.mirego.trikot.http.b_2.g.d()
) : c_2<HttpStatus>(headerProviders = headerProvider) {

    override fun P(): j = builder

    /**
     * fromCode always returns a value, so unlisted codes still produce a status.
     */
    override fun R(response: g): HttpStatus = HttpStatus.fromCode(response.a())
}
