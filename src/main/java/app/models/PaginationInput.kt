package app.models

import kotlinx.serialization.Serializable

/** Which page of a paginated list to read, and how many items a page holds. */
@Serializable
data class PaginationInput(val page: Int, val itemsPerPage: Int)
