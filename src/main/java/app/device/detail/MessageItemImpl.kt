/*
 * Wraps one remote message entry as a DatasetItem, formatting its publish time once into a date
 * string and a time string. The getters hand back the message id and those strings under the
 * interface's names. hasAttachment is true only when readAt is set.
 */
package app.device.detail

import app.config.AppConfig
import app.model.device.DatasetItem
import app.models.graphql.RemotePaginatedMessagesEntry

class MessageItemImpl(
    remotePaginatedMessageEntry: RemotePaginatedMessagesEntry,
) : DatasetItem {
    private val messageId: String = remotePaginatedMessageEntry.id
    override val title: String = remotePaginatedMessageEntry.title
    override val hasAttachment: Boolean = remotePaginatedMessageEntry.readAt != null
    private val date: String
    private val time: String

    init {
        val config = AppConfig
        this.date = config.dateFormatter.format("yyyy-MM-dd", remotePaginatedMessageEntry.publishedAt)
        // The pattern uses a 12-hour clock with an AM/PM marker, unlike the date pattern.
        this.time = config.dateFormatter.format("hh:mm a", remotePaginatedMessageEntry.publishedAt)
    }

    override fun getImageUrl(): String {
        return messageId
    }

    override fun getDescription(): String {
        return date
    }

    override fun getIdentifier(): String {
        return time
    }
}
