/*
 * Wraps the connectToDevice field; decoding fails if it is missing.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class ConnectToDeviceMutationResponse(
    val connectToDevice: ConnectToDeviceResponse
)
