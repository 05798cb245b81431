package app.device.remote

import app.models.graphql.RemoteDevice
import core.data.DataResult
import async.core.AsyncResult

/**
 * Lists remote devices, either all or by serial numbers. useCache defaults to true.
 */
interface DeviceSamplingSource {
    fun getDevices(useCache: Boolean = true): AsyncResult<DataResult<List<RemoteDevice>>>
    fun getDevicesBySerial(serialNumbers: List<String>): AsyncResult<DataResult<List<RemoteDevice>>>
    fun clear()
}
