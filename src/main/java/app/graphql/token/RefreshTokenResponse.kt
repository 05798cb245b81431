/*
 * Serializable token-refresh result with a nullable successful flag and an AuthToken that must be
 * present.
 */
package app.graphql.token

import app.models.AuthToken
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.graphql.RefreshTokenResponse")
data class RefreshTokenResponse(val successful: Boolean?, val result: AuthToken)
