/*
 * Builds the GraphQL request that asks the server to email a report to a list of recipients. The
 * constructor arguments become the mutation's variables, and the response is decoded as
 * DataResponse<SendReportMutationResponse> through the serializer passed to GraphQlRequest. The
 * recipient list is converted to a JSON element with a locally configured Json instance before it
 * is placed in the variables map.
 */
package app.graphql.mutation

import app.models.graphql.DataResponse
import app.models.graphql.SendReportMutationResponse
import app.graphql.client.GraphQlRequest
import app.graphql.client.JsonVariable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class SendReportEmailMutation(
    reportId: String,
    recipientEmails: List<String>,
    ccCurrentUser: Boolean,
    customMessage: String,
    includeCompanyLogo: Boolean
) : GraphQlRequest<DataResponse<SendReportMutationResponse>>(
    DataResponse.serializer(
        SendReportMutationResponse.serializer()
    )
) {

    /**
     * This is declared above variables on purpose: Kotlin runs property initializers in
     * declaration order, so variables would read this lambda as null if it were declared after it.
     */
    private val ReportEmailConfig: JsonBuilder.() -> Unit = {
        encodeDefaults = true
        coerceInputValues = true
        useArrayPolymorphism = true
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Only reportId is non-null (ID!) in the operation signature; each variable name after the $
     * must match a key in variables.
     */
    override val queryText =
        """
mutation(
    ${'$'}reportId: ID!,
    ${'$'}recipientEmails: [String],
    ${'$'}ccCurrentUser: Boolean,
    ${'$'}customMessage: String,
    ${'$'}includeCompanyLogo: Boolean
    ) {
    sendReportByEmail(
    reportId: ${'$'}reportId,
    recipientEmails: ${'$'}recipientEmails,
    ccCurrentUser: ${'$'}ccCurrentUser,
    customMessage: ${'$'}customMessage,
    includeCompanyLogo: ${'$'}includeCompanyLogo,
    ) {
        successful
        result {
            id
        }
        messages {
            code
        }
    }
}"""

    /**
     * Encoding a List<String> such as ["a", "b"] gives a JSON array of those two strings, wrapped
     * in JsonVariable; the other values go into the map as plain Kotlin values.
     */
    override val variables: Map<String, Any?>? = mapOf(
        "reportId" to reportId,
        "recipientEmails" to JsonVariable(
            Json(
                builderAction = ReportEmailConfig
            ).encodeToJsonElement(
                ListSerializer(String.serializer()),
                recipientEmails
            )
        ),
        "ccCurrentUser" to ccCurrentUser,
        "customMessage" to customMessage,
        "includeCompanyLogo" to includeCompanyLogo
    )
}
