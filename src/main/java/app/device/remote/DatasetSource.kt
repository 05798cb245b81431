/*
 * getDataset yields a RemoteUser asynchronously, wrapped in a DataResult.
 */
package app.device.remote

import app.models.graphql.RemoteUser
import core.data.DataResult
import async.core.AsyncResult

interface DatasetSource {
    fun getDataset(): AsyncResult<DataResult<RemoteUser>>
}
