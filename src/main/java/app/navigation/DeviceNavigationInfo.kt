/*
 * Device navigation data: nullable address, dataset display limit defaulting to five.
 */
package app.navigation

data class DeviceNavigationInfo(
    val deviceName: String,
    val deviceAddress: String?,
    val serialNumber: String,
    val maximumNumberOfDatasetToShow: Int = 5
)
