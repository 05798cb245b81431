package app.sync.datasets

/**
 * Model class for navigation info of the dataset sync screen.
 *
 * @param serialNumber The serial number of the device.
 * @param datasetDate The date of the dataset to be synced, as a string.
 */
data class SyncDatasetsNavigationInfo(
    val serialNumber: String,
    val datasetDate: String
)
