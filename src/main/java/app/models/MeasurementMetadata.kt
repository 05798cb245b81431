/*
 * Mutable counterpart of Address's fields, serializable, each defaulting to null.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class MeasurementMetadata(var address: String? = null, var city: String? = null, var country: String? = null, var postalCode: String? = null, var state: String? = null)
