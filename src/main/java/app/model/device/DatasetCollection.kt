package app.model.device

/**
 * One page of messages, with the total count the service reports.
 */
interface DatasetCollection {
    fun getCount(): Int?
    fun getItems(): List<DatasetItem>
}
