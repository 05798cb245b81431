/*
 * Serializable postal address whose parts are all optional and default to null.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Address(
    val address: String? = null,
    val city: String? = null,
    val country: String? = null,
    val postalCode: String? = null,
    val state: String? = null,
)
