/*
 * Fetches a dataset's device settings store by id; deleting returns nothing to await.
 */
package app.api

import app.model.device.DeviceSettingsStore
import async.core.AsyncResult

interface DatasetApi {
    fun getDataset(datasetId: String): AsyncResult<Result<DeviceSettingsStore>>
    fun deleteDataset(datasetId: String)
}
