package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The signed-in user's tokens: the access token sent with each request and the refresh token that
 * gets a new one. Both are empty when nobody is signed in.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.AuthToken")
data class AuthToken(val accessToken: String, val refreshToken: String) {
    val isValid: Boolean get() = accessToken.isNotEmpty() && refreshToken.isNotEmpty()

    companion object {
        val empty = AuthToken("", "")
    }
}
