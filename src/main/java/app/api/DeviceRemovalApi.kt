/*
 * Removes a device by id; the call returns nothing to await or check.
 */
package app.api

interface DeviceRemovalApi {
    fun removeDevice(deviceId: String)
}
