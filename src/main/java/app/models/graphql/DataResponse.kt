/*
 * Generic wrapper that decodes a payload held under a required data key, typed by T.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.graphql.DataResponse")
data class DataResponse<T>(
    val data: T
)
