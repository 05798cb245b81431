/*
 * Fetches page p of a device's sync progress for an expiresAt timestamp, wrapped in Result.
 */
package app.api

import app.model.device.SyncDatasetsProgress
import async.core.AsyncResult
import app.time.IsoTimestamp

interface DeviceDataPageApi {
    fun getDeviceDataPage(deviceId: String, expiresAt: IsoTimestamp, p: Int): AsyncResult<Result<SyncDatasetsProgress>>
}
