/*
 * Builds the generateReport GraphQL mutation for one report id, typed ID! in the query, with g and
 * h returning the query and variables set in init. The response requests the report's id, its
 * state and any message codes.
 */
package app.graphql.mutation

import app.models.graphql.DataResponse
import app.models.graphql.GenerateReportMutationResponse
import b.d.d.d.a_2

class GenerateReportMutation(
    reportId: String
) : a_2<DataResponse<GenerateReportMutationResponse>>(
    DataResponse.serializer(GenerateReportMutationResponse.serializer())
) {

    override fun g(): String = query

    override fun h(): Map<String, Any?>? = variables

    private val variables: Map<String, Any?>?
    private val query: String

    init {
        variables = mapOf(
            "reportId" to reportId
        )
        query = """
mutation(${"$"}reportId: ID!) {
    generateReport(reportId: ${"$"}reportId) {
        successful
        result {
            id
            state
        }
        messages {
            code
        }
    }
}"""
    }
}
