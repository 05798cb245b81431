/*
 * Carries the device address and serial number that the firmware update targets.
 */
package app.firmware.update

data class UpdateFirmwareNavigationInfo(
    val deviceAddress: String,
    val deviceSerialNumber: String
)
