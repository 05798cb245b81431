/*
 * Holds a remote user profile whose fields all have defaults, so absent keys still decode, with
 * units falling back to METRIC.
 */
package app.models.graphql

import app.models.UnitSystem
import kotlinx.serialization.Serializable

@Serializable
data class RemoteProfile(
    val id: String = "",
    val email: String = "",
    val name: String = "",
    val phoneNumber: String = "",
    val preferredUnitSystem: UnitSystem = UnitSystem.METRIC
)
