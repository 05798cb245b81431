/*
 * Serializable user; only id is nullable, and nested objects default to freshly constructed
 * instances when missing.
 */
package app.models.graphql

import kotlinx.serialization.Serializable

@Serializable
data class RemoteUser(
        val id: String? = null,
        val company: RemoteCompany = RemoteCompany(),
        val profile: RemoteProfile = RemoteProfile(),
        val paginatedMessages: RemotePaginatedMessages = RemotePaginatedMessages()
)
