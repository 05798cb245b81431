/*
 * Serializable wrapper whose refreshAccessToken field holds the nested token-refresh response
 * object.
 */
package app.graphql.token

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.graphql.RefreshTokenMutationResponse")
data class RefreshTokenMutationResponse(val refreshAccessToken: RefreshTokenResponse)
