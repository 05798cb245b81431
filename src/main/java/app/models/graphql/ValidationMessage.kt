package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Queries select only the code, so field and message default.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.graphql.ValidationMessage")
data class ValidationMessage(
    val code: String,
    val field: String? = null,
    val message: String = ""
)
