/*
 * Serializable, mutable contact record whose name and phone number may both be null.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class ContactMetadata(
    var name: String? = null,
    var phoneNumber: String? = null,
)
