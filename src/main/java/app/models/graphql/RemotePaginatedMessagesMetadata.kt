/*
 * Carries paging counts for a remote message listing; absent fields decode as one empty page with
 * no neighbouring pages.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class RemotePaginatedMessagesMetadata(
    val previousPage: Int? = null,
    val nextPage: Int? = null,
    val currentPage: Int = 1,
    val totalPages: Int = 1,
    val totalEntries: Int = 0,
)
