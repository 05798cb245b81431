/*
 * Looks up a DatasetLink for a dataset id, delivered asynchronously inside Result.
 */
package app.api

import app.model.device.DatasetLink
import async.core.AsyncResult

interface DeviceInfoApi {
    fun getDeviceInfo(datasetId: String): AsyncResult<Result<DatasetLink>>
}
