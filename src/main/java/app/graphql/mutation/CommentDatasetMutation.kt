/*
 * Builds the commentDataset GraphQL mutation, which sends a comment, protocol violations,
 * temporary conditions and image attachments for one dataset. The dataset is addressed by
 * RecordKeys.buildKey of serial number and date, the same key CreateDatasetMutation sends as
 * externalId. The g and h overrides return the query and variables built in init.
 */
package app.graphql.mutation

import app.models.Comment
import app.models.RecordKeys
import app.models.graphql.CommentDatasetMutationResponse
import app.models.graphql.DataResponse
import app.models.ImageAttachment
import b.d.d.d.a_2
import b.d.d.d.c_2
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

class CommentDatasetMutation(deviceSerialNumber: String, date: b.d.d.c.c.a_2, comment: Comment) :
    a_2<DataResponse<CommentDatasetMutationResponse>>(DataResponse.serializer(
        CommentDatasetMutationResponse.serializer()
    )) {

    override fun g(): String = query

    override fun h(): Map<String, Any?>? = variables

    private val variables: Map<String, Any?>?
    private val query: String

    init {
        // A null text field is sent as an empty string, and each newline becomes a backslash
        // followed by n. So a two-line value "a", "b" goes out as the four characters a\nb.
        variables = mapOf(
            "datasetExternalId" to RecordKeys.buildKey(deviceSerialNumber, date),
            "comment" to (comment.comment ?: "").replace("\n", "\\n"),
            "protocolViolations" to (comment.protocolViolations ?: "").replace("\n", "\\n"),
            "temporaryConditions" to (comment.temporaryConditions ?: "").replace("\n", "\\n"),
            "attachments" to c_2(Json {
                // Attachments are encoded to JSON text with default values included, and the text
                // is then passed to c_2. The other flags affect only decoding.
                encodeDefaults = true
                ignoreUnknownKeys = true
                isLenient = true
                allowSpecialFloatingPointValues = true
                coerceInputValues = true
            }.encodeToString(
                    ListSerializer(ImageAttachment.serializer()), comment.attachments))
        )
        query = """
mutation(${"$"}datasetExternalId: String!, 
        ${"$"}comment: String,
        ${"$"}protocolViolations: String,
        ${"$"}temporaryConditions: String,
        ${"$"}attachments: [DatasetAttachmentInput!]!        
) {
    commentDataset(
        datasetExternalId: ${"$"}datasetExternalId,
        comment: ${"$"}comment,
        protocolViolations: ${"$"}protocolViolations,
        temporaryConditions: ${"$"}temporaryConditions,
        attachments: ${"$"}attachments
        ) {
        successful
        result {
          comment
          protocolViolations
          temporaryConditions
          attachments {
            type
            url
          } 
        }
        messages {
            code
        }
    }
}"""
    }
}
