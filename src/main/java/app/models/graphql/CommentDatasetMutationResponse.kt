/*
 * Serializable wrapper whose single, required commentDataset field carries a comment mutation's
 * outcome.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class CommentDatasetMutationResponse(
    val commentDataset: CommentDatasetResponse
)
