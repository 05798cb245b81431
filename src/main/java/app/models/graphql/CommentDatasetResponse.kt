/*
 * Serializable comment-mutation outcome; success flag, resulting Comment and messages all default
 * to null, so absent fields decode as null.
 */
package app.models.graphql

import app.models.Comment
import kotlinx.serialization.Serializable

@Serializable
data class CommentDatasetResponse(
    val successful: Boolean? = null,
    val result: Comment? = null,
    override val messages: List<ValidationMessage>? = null
) : MessageContainer<Comment>()
