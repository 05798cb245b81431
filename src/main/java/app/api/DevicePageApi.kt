/*
 * Fetches page p of a DatasetCollection, sized by pageSize, wrapped in Result.
 */
package app.api

import app.model.device.DatasetCollection
import async.core.AsyncResult

interface DevicePageApi {
    fun getPage(p: Int, pageSize: Int): AsyncResult<Result<DatasetCollection>>
}
