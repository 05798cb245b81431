/*
 * Serializable wrapper holding the mutation's result under its single top-level field name.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class AssignLatestSampleRecordingDateToDeviceMutationResponse(
        val assignLatestSampleRecordingDateToDevice: AssignLatestSampleRecordingDateToDeviceResponse
)
