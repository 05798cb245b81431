/*
 * Builds the connectToDevice GraphQL mutation for one serial number and returns the query and
 * variables through g and h. Unlike the other mutations here, it requests no messages, only
 * successful and hasNewCalibrationCertificate.
 */
package app.graphql.mutation

import app.models.graphql.ConnectToDeviceMutationResponse
import app.models.graphql.DataResponse
import b.d.d.d.a_2

class ConnectToDeviceMutation(deviceSerialNumber: String) :
        a_2<DataResponse<ConnectToDeviceMutationResponse>>(DataResponse.serializer(ConnectToDeviceMutationResponse.serializer())) {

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
    connectToDevice(serialNumber: ${"$"}serialNumber) {
      successful
      result {
        hasNewCalibrationCertificate
      }
    }
}"""
    }
}
