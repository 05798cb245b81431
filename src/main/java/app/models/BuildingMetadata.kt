/*
 * Carries optional descriptive details about a building and its measured room for serialization,
 * with every value kept as a mutable string.
 */
package app.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so any key missing from the input decodes as null.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.BuildingMetadata")
data class BuildingMetadata(
    var propertyName: String? = null,
    var floor: String? = null,
    var foundationType: String? = null,
    var mitigationSystem: String? = null,
    var roomType: String? = null,
    var type: String? = null,
    var ventilation: String? = null,
    var yearOfConstruction: String? = null,
)
