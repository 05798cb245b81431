/*
 * Device name, address and serial number handed to the info screen.
 */
package app.devices.info.navigation

data class DeviceInfosNavigationInfo(
    val deviceName: String,
    val deviceAddress: String,
    val serialNumber: String
)
