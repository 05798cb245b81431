/*
 * Serializable holder for a customer's contact and postal details, where every field is nullable,
 * mutable and defaults to null, under a fixed serial name.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.CustomerMetadata")
data class CustomerMetadata (
    var address     : String?    = null,
    var city        : String?    = null,
    var country     : String?    = null,
    var email       : String?    = null,
    var name        : String?    = null,
    var phoneNumber : String?    = null,
    var postalCode  : String?    = null,
    var state       : String?    = null
)
