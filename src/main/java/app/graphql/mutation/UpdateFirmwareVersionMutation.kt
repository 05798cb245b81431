/*
 * Builds the mutation that records a device's firmware version, keyed by serial number, and
 * decodes the reply as DataResponse<UpdateFirmwareVersionMutationResponse>.
 */
package app.graphql.mutation

import app.models.graphql.DataResponse
import app.models.graphql.UpdateFirmwareVersionMutationResponse
import app.time.IsoTimestamp
import app.graphql.client.GraphQlRequest

class UpdateFirmwareVersionMutation(
    deviceSerialNumber: String,
    date: IsoTimestamp
) : GraphQlRequest<DataResponse<UpdateFirmwareVersionMutationResponse>>(
    DataResponse.serializer(
        UpdateFirmwareVersionMutationResponse.serializer()
    )
) {

    /**
     * The firmware version is declared as DateTime! rather than a version string, so the caller
     * supplies it as a timestamp.
     */
    override val queryText = """
mutation(${'$'}serialNumber: String!, ${'$'}firmwareVersion: DateTime!) {
    updateDeviceFirmwareVersion(serialNumber: ${'$'}serialNumber, firmwareVersion: ${'$'}firmwareVersion) {
        successful
        result {
            name
            serialNumber
        }
        messages {
            code
        }
    }
}"""
    /**
     * Keys must match the $ names in queryText, so the constructor's deviceSerialNumber is sent as
     * "serialNumber" and the timestamp is sent as the string from date.format().
     */
    override val variables: Map<String, Any?>? = mapOf(
        "serialNumber" to deviceSerialNumber,
        "firmwareVersion" to date.format()
    )
}
