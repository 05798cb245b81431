/*
 * Single callback through which the device info screen signals a back navigation.
 */
package app.devices.info.navigation

interface DeviceInfosListener {
    fun onBack()
}
