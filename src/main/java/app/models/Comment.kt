/*
 * Serializable comment with optional notes and image attachments; only the comment field has no
 * default, so callers must pass it.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class Comment(
    val comment: String?,
    val temporaryConditions: String? = null,
    val protocolViolations: String? = null,
    val attachments: List<ImageAttachment> = listOf(),
) {
    companion object
}
