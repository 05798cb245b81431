/*
 * Fetches one device's identity, ownership and calibration timestamps by serial number.
 */
package app.network.device

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest

class DeviceQuery(
    serialNumber: String
) : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {
    override val queryText =
        """
query(${'$'}serialNumber: String!) {
  viewer {
    company {
      device(serialNumber: ${'$'}serialNumber) {
        name
        serialNumber
        latestSampleRecordedAt
        ownershipConfirmedAt
        insertedAt
        isFirstOccurence
        calibratedAt
        calibrationExpiredAt
      }
    }
  }
}        
"""

    /**
     * The key "serialNumber" matches the only variable declared in the query.
     */
    override val variables: Map<String, Any?> = mapOf(
        "serialNumber" to serialNumber
    )
}
