/*
 * Serializable image attachment given by a URL, its type always IMAGE.
 */
package app.models

import kotlinx.serialization.Serializable

@Serializable
data class ImageAttachment(
    val url: String,
) {
    private val type: String = "IMAGE"
}
