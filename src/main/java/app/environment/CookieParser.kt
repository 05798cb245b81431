/*
 * Builds an AuthToken from session cookies by finding the token cookie, splitting its value into
 * key-value pairs and reading the access and refresh entries; only a missing cookie gives
 * AuthToken.empty.
 */
package app.environment

import app.models.AuthToken
import app.models.SessionCookie

object CookieParser {

    private const val TOKEN_COOKIE_NAME = "cymetor-token"
    private const val ACCESS_TOKEN_KEY = "accessToken"
    private const val REFRESH_TOKEN_KEY = "refreshToken"

    private fun parsePairs(
        pairs: String,
        pairSeparator: String = ",",
        keyValueSeparator: String = ":",
    ): Map<String, String> = pairs
        .split(pairSeparator)
        .mapNotNull { segment ->
            val parts = segment.split(keyValueSeparator)
            // Segments such as "a:b:c", or ones with no colon, are dropped instead of failing the
            // parse.
            if (parts.size != 2) {
                return@mapNotNull null
            }
            val (key, value) = parts
            key.trim() to value
        }
        .toMap()

    fun extractTokens(cookies: List<SessionCookie>) =
        cookies
            .find { it.name == TOKEN_COOKIE_NAME }
            ?.let(SessionCookie::value)
            ?.let(::parsePairs)
            ?.let {
                // Absent keys become empty strings, so a found cookie with no usable pairs still
                // yields a token object.
                AuthToken(
                    accessToken = it[ACCESS_TOKEN_KEY].orEmpty(),
                    refreshToken = it[REFRESH_TOKEN_KEY].orEmpty(),
                )
            } ?: AuthToken.empty
}
