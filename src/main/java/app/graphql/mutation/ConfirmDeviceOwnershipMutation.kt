/*
 * Builds the confirmDeviceOwnership GraphQL mutation for one serial number, with the g and h
 * overrides returning the query and the one-entry variables map set in init. The query requests
 * the device's name, serial number, latest sample time, ownership confirmation time and message
 * codes.
 */
package app.graphql.mutation

import app.models.graphql.ConfirmDeviceMutationResponse
import app.models.graphql.DataResponse
import b.d.d.d.a_2

class ConfirmDeviceOwnershipMutation(deviceSerialNumber: String) :
        a_2<DataResponse<ConfirmDeviceMutationResponse>>(DataResponse.serializer(ConfirmDeviceMutationResponse.serializer())) {

    override fun g(): String = query

    override fun h(): Map<String, Any?>? = variables

    private val variables: Map<String, Any?>?
    private val query: String

    init {
        variables = mapOf(
                "serialNumber" to deviceSerialNumber
        )
        query = """
mutation(${"$"}serialNumber: String!) {
    confirmDeviceOwnership(serialNumber: ${"$"}serialNumber) {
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
