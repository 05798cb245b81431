/*
 * Wraps the updateDeviceFirmwareVersion field, which is required because it has no default.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class UpdateFirmwareVersionMutationResponse(
    val updateDeviceFirmwareVersion: UpdateFirmwareVersionResponse
)
