/*
 * Builds the assignLatestSampleRecordingDateToDevice GraphQL mutation for one device serial number
 * and recording date. init fills the variables and query once, and the g and h overrides return
 * them. The response decodes through DataResponse wrapped around the mutation's response
 * serializer.
 */
package app.graphql.mutation

import app.models.graphql.AssignLatestSampleRecordingDateToDeviceMutationResponse
import app.models.graphql.DataResponse
import b.d.d.d.a_2

class AssignSampleDateMutation(deviceSerialNumber: String, date: b.d.d.c.c.a_2) :
    a_2<DataResponse<AssignLatestSampleRecordingDateToDeviceMutationResponse>>(DataResponse.serializer(
        AssignLatestSampleRecordingDateToDeviceMutationResponse.serializer()
    )) {

    override fun g(): String = query

    override fun h(): Map<String, Any?>? = variables

    private val variables: Map<String, Any?>?
    private val query: String

    init {
        // These keys must match the $-names declared in the query; the date is sent as date.e().
        variables = mapOf(
            "deviceSerialNumber" to deviceSerialNumber,
            "recordedAt" to date.e()
        )
        query = """
mutation(${"$"}deviceSerialNumber: String!, ${"$"}recordedAt: DateTime!) {
    assignLatestSampleRecordingDateToDevice(deviceSerialNumber: ${"$"}deviceSerialNumber, recordedAt: ${"$"}recordedAt) {
        successful
        result {
            name
            serialNumber
            latestSampleRecordedAt
            ownershipConfirmedAt
        }
        messages {
            code
        }
    }
}"""
    }
}
