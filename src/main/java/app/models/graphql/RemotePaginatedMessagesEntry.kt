/*
 * Describes one message in a paginated remote listing, decoded with kotlinx.serialization.
 */
package app.models.graphql

import app.streams.DateSerializer
import app.time.IsoTimestamp
import kotlinx.serialization.Serializable

/**
 * Only publishedAt lacks a default, so input without it fails to decode, while a missing readAt
 * becomes null.
 */
@Serializable
data class RemotePaginatedMessagesEntry(
    val id: String = "",
    val title: String = "",
    @Serializable(with = DateSerializer::class) val readAt: IsoTimestamp? = null,
    @Serializable(with = DateSerializer::class) val publishedAt: IsoTimestamp,
)
