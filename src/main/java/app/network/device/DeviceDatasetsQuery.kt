/*
 * Looks up one device by serial number and returns only those of its datasets whose external IDs
 * are in the given list, together with basic device fields, decoded as
 * DataResponse<ViewerResponse>.
 */
package app.network.device

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest

class DeviceDatasetsQuery(
    serialNumber: String,
    datasetExternalIds: List<String>
) : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {
    /**
     * The scope is fixed to COMMENTED in the query text rather than passed as a variable, so
     * callers cannot change it.
     */
    override val queryText =
        """
query(${'$'}serialNumber: String!, ${'$'}datasetExternalIds: [String!]!) {
  viewer {
    company {
      device(serialNumber: ${'$'}serialNumber) {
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
      }
    }
  }
}        
"""

    /**
     * Unlike the mutations that wrap lists in JsonVariable, the list of IDs goes into the map as a
     * plain Kotlin List; [String!]! makes both the list and its items non-null on the server side.
     */
    override val variables: Map<String, Any?> = mapOf(
        "serialNumber" to serialNumber,
        "datasetExternalIds" to datasetExternalIds
    )
}
