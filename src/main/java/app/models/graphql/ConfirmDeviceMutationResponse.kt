/*
 * Wraps the confirmDeviceOwnership field; decoding fails if it is missing.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmDeviceMutationResponse(
    val confirmDeviceOwnership: ConfirmDeviceResponse
) {}
