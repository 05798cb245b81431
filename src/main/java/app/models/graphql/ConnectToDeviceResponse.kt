/*
 * Holds a device-connection reply whose success flag and connected device default to null when
 * absent.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the firmware reply, this class does not override messages.
 */
@Serializable
@SerialName("com.cymetor.corentium.models.graphql.ConnectToDeviceResponse")
data class ConnectToDeviceResponse(
    val successful: Boolean? = null,
    val result: RemoteConnectedDevice? = null
) : MessageContainer<RemoteConnectedDevice>()
