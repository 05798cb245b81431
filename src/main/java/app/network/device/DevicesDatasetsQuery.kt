/*
 * Looks up datasets by external ID across all of the company's devices rather than one serial
 * number, and also returns each device's identity and calibration fields.
 */
package app.network.device

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest

class DevicesDatasetsQuery(
    datasetExternalIds: List<String>
) : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {
    /**
     * Because devices has no serial-number filter, each device in the company is returned, with
     * its datasetsByExternalIds holding only the matching COMMENTED datasets.
     */
    override val queryText =
        """
query(${'$'}datasetExternalIds: [String!]!) {
  viewer {
    company {
      devices {
        datasetsByExternalIds(externalIds: ${'$'}datasetExternalIds, scopes: [COMMENTED]) {
            datasetType
            name
            externalId
            startedAt
            comment
            metadata {
              customer {
                name
              }
            }
        }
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

    override val variables: Map<String, Any?> = mapOf(
        "datasetExternalIds" to datasetExternalIds
    )
}
