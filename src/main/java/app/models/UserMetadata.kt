/*
 * Serializable, mutable user contact details whose fields are all optional and default to null.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.UserMetadata")
data class UserMetadata(
        var email: String? = null,
        var name: String? = null,
        var phoneNumber: String? = null,
)
