/*
 * Requests one page of the viewer's messages, newest published first, excluding messages the user
 * deleted. Paging is passed as a PaginationInput object encoded to JSON, and the response metadata
 * gives the page numbers and totals needed to request further pages.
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

class MessagesPageQuery(
    page: Int,
    pageSize: Int
) : GraphQlRequest<DataResponse<ViewerResponse>>(getSerializer()) {

    /**
     * This must be declared above variables, since the variables initializer reads it while the
     * object is being constructed.
     */
    private val MessagesPageConfig: JsonBuilder.() -> Unit = {
        encodeDefaults = true
        coerceInputValues = true
        useArrayPolymorphism = true
        isLenient = true
        ignoreUnknownKeys = true
    }

    /**
     * Scope and sort order are fixed in the text and only pagination varies; previousPage and
     * nextPage in metadata tell the caller whether an adjacent page exists.
     */
    override val queryText = """
query(${'$'}pagination: PaginationInput!) {
  viewer {
    paginatedMessages(
      scopes: [NOT_DELETED_BY_USER],
      sort: [{field: PUBLISHED_AT, direction: DESC}],
      pagination: ${'$'}pagination
    ) {
      entries {
        id
        title
        readAt
        publishedAt
      }
      metadata {
        previousPage
        nextPage
        currentPage
        totalPages
        totalEntries
      }
    }
  }
}
"""

    /**
     * For example, page = 2 and pageSize = 20 become PaginationInput(page = 2, itemsPerPage = 20),
     * which is encoded to a JSON object. With encodeDefaults = true, any PaginationInput fields
     * left at their default values are still written out.
     */
    override val variables: Map<String, Any?> = mapOf(
        "pagination" to JsonVariable(
            Json(
                builderAction = MessagesPageConfig
            ).encodeToJsonElement(
                PaginationInput.serializer(),
                PaginationInput(
                    page = page,
                    itemsPerPage = pageSize
                )
            )
        )
    )
}
