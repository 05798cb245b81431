package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No defaults here: decoding fails if code or message is absent.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.graphql.ValidationMessage")
data class ValidationMessage(
    val code: String,
    val field: String?,
    val message: String
)
