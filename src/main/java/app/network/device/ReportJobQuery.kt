/*
 * Polls a report generation job by numeric ID and returns its state and, when present, the
 * resulting report's ID and PDF URL.
 */
package app.network.device

import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest

class ReportJobQuery(
    jobId: Int
) : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {
    override val queryText =
        """
query(${'$'}jobId: ID!) {
  viewer {
    company {
        reportGenerationJob(jobId: ${'$'}jobId) {
            id
            state
            report {
                id
                pdfFileUrl
            }
        }
    }
  }
}        
"""

    /**
     * The Int jobId is sent as-is for a variable declared as ID!.
     */
    override val variables: Map<String, Any?> = mapOf(
        "jobId" to jobId
    )
}
