/*
 * Plain holder pairing a device serial number with its dataset ids.
 */
package app.data.repository

class DeviceDatasets(
    val serialNumber: String,
    val datasetIds: List<String>
)
