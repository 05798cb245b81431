/*
 * Keys the token entry by the fixed /token path; requestType defaults to USE_CACHE.
 */
package app.appstates

class TokenRequest(private val requestType: b.d.d.b.d_2.a_2 = b.d.d.b.d_2.a_2.USE_CACHE): b.d.d.b.d_2 {
    private val tokenPath = "/token"
    override fun b(): b.d.d.b.d_2.a_2 = requestType
    override fun a(): String = tokenPath
}
