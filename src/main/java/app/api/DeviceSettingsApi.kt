/*
 * Fetches a device's RemoteConnectedDevice record by id asynchronously, with no Result wrapper.
 */
package app.api

import app.models.graphql.RemoteConnectedDevice
import async.core.AsyncResult

interface DeviceSettingsApi {
    fun getDeviceSettings(deviceId: String): AsyncResult<RemoteConnectedDevice>
}
