/*
 * Holds an ownership confirmation result; every field defaults to null when absent from the
 * payload.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class ConfirmDeviceResponse(
    val successful: Boolean? = null,
    val result: RemoteDevice? = null,
    override val messages: List<ValidationMessage>? = null
) : MessageContainer<RemoteDevice>()
