package app.models

import kotlinx.serialization.Serializable

/** The session's tokens: the access token sent with each request and the token that renews it. */
@Serializable
data class AuthToken(val accessToken: String, val refreshToken: String) {
    fun isValid(): Boolean = accessToken.isNotEmpty() && refreshToken.isNotEmpty()

    companion object {
        val empty = AuthToken("", "")
    }
}
