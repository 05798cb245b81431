/*
 * Counts the viewer's unread, non-deleted messages by running the paginated messages query and
 * selecting only totalEntries from its metadata. It takes no constructor arguments, and the
 * pagination variable is built from fixed values with the same Json settings that
 * MessagesPageQuery uses.
 */
package app.network.device

import app.models.PaginationInput
import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.graphql.client.GraphQlRequest
import app.graphql.client.JsonVariable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

class PaginationCountQuery :
    GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {

    /**
     * Declared before variables, which reads this lambda during construction.
     */
    private val PaginationConfig: JsonBuilder.() -> Unit = {
        encodeDefaults = true
        coerceInputValues = true
        useArrayPolymorphism = true
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Both scopes are applied together, so the total covers only messages that are unread and also
     * not deleted; the empty sort list is given explicitly.
     */
    override val queryText = """
query(${'$'}pagination: PaginationInput!) {
  viewer {
    paginatedMessages(
      scopes: [NOT_READ_BY_USER, NOT_DELETED_BY_USER]
      sort: []
      pagination: ${'$'}pagination
    ) {
      metadata {
        totalEntries
      }
    }
  }
}
"""

    /**
     * page and itemsPerPage are both 0 because no entries are selected. Only the metadata total is
     * read from the result.
     */
    override val variables: Map<String, Any?> = mapOf(
        "pagination" to JsonVariable(
            Json(
                builderAction = PaginationConfig
            ).encodeToJsonElement(
                PaginationInput.serializer(),
                PaginationInput(
                    page = 0,
                    itemsPerPage = 0
                )
            )
        )
    )
}
