/*
 * Wraps a remote message page as a DatasetCollection: each entry becomes a MessageItemImpl and the
 * total comes from metadata. A null page or null entries give an empty list, and a missing total
 * count stays null.
 */
package app.device.detail

import app.model.device.DatasetCollection
import app.models.graphql.RemotePaginatedMessages

class MessageListImpl(remotePaginatedMessages: RemotePaginatedMessages?) : DatasetCollection {
    private val messages: List<MessageItemImpl>
    private val totalCount: Int?

    override fun getCount(): Int? {
        return totalCount
    }

    override fun getItems(): List<MessageItemImpl> {
        return messages
    }

    init {
        this.messages =
            remotePaginatedMessages?.entries?.map { MessageItemImpl(it) }
                ?: emptyList()

        // Value is read but not used.
        remotePaginatedMessages?.metadata?.nextPage
        this.totalCount = remotePaginatedMessages?.metadata?.totalEntries
    }
}
