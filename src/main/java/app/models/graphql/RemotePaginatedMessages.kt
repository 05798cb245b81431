/*
 * Wraps one page of messages; both fields default, so an empty object decodes to no entries and
 * null metadata.
 */
package app.models.graphql

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.cymetor.corentium.models.graphql.RemotePaginatedMessages")
data class RemotePaginatedMessages(
    val entries: List<RemotePaginatedMessagesEntry> = listOf(),
    val metadata: RemotePaginatedMessagesMetadata? = null,
)
