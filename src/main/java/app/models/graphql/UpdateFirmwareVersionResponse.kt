/*
 * Holds a firmware-update reply with its success flag, updated device and validation messages,
 * each null when absent.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The decoded messages list backs the member inherited from MessageContainer.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.graphql.UpdateFirmwareVersionResponse")
data class UpdateFirmwareVersionResponse(
    val successful: Boolean? = null,
    val result: RemoteDevice? = null,
    override val messages: List<ValidationMessage>? = null
) : MessageContainer<RemoteDevice>()
