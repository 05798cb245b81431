package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The property owner's details, when the owner is not the customer.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.OwnerMetadata")
data class OwnerMetadata(
    var address: String? = null,
    var city: String? = null,
    var country: String? = null,
    var email: String? = null,
    var name: String? = null,
    var phoneNumber: String? = null,
    var postalCode: String? = null,
    var state: String? = null
)
