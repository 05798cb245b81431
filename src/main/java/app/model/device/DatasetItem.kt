package app.model.device

/**
 * One entry of a list of messages from the service.
 */
interface DatasetItem {
    val title: String
    val hasAttachment: Boolean

    fun getImageUrl(): String
    fun getDescription(): String
    fun getIdentifier(): String
}
