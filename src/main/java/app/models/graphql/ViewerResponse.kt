/*
 * Decodes a payload with an optional viewer user; a missing or null viewer key yields null.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.graphql.ViewerResponse")
data class ViewerResponse(
    val viewer: RemoteUser? = null
)
