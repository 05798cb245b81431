/*
 * Serializable mutation result; every field defaults to null, so missing JSON keys still decode.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class AssignLatestSampleRecordingDateToDeviceResponse(
        val successful: Boolean? = null,
        val result: RemoteDevice? = null,
        override val messages: List<ValidationMessage>? = null
) : MessageContainer<RemoteDevice>()
