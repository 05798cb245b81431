/*
 * Serializable record carrying only a name, under a fixed serial name.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.UploadSignature")
data class UploadSignature (
    val name: String
)
