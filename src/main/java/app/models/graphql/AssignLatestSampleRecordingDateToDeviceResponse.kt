package app.models.graphql

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so an empty object still decodes.
 */
@Serializable
data class AssignLatestSampleRecordingDateToDeviceResponse(
        override val successful: Boolean? = null,
        override val result: RemoteDevice? = null,
        override val messages: List<ValidationMessage>? = null
) : MessageContainer<RemoteDevice>()
