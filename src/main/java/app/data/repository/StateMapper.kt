/*
 * Turns a pair of local device item and remote device data into a sync status Result.
 */
package app.data.repository

import core.data.value
import app.api.Result
import app.bluetooth.device.viewmodel.DeviceListItem
import app.model.device.SyncStatusSource
import app.device.detail.DeviceTestStreams
import app.models.graphql.RemoteDevice
import core.data.DataResult

class StateMapper : (Pair<DeviceListItem, DataResult<RemoteDevice>>) -> Result<SyncStatusSource> {
    override fun invoke(it: Pair<DeviceListItem, DataResult<RemoteDevice>>): Result<SyncStatusSource> {
        val (device, remote) = it
        return when {
            // Loading remote data gives cancelled; anything else gives success, and a null remote
            // value is passed on as is.
            remote.isLoading -> Result.factory.cancelled()
            else -> Result.factory.success(DeviceTestStreams(device, remote.value))
        }
    }
}
