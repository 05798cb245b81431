/*
 * Fetches remote datasets for one serial number across several timestamps, delivered as one list
 * in a single DataResult.
 */
package app.device.remote

import app.models.graphql.RemoteDataset
import app.time.IsoTimestamp
import core.data.DataResult
import async.core.AsyncResult

interface DatasetListSource {
    fun getDatasetsForDates(serialNumber: String, timeStamps: List<IsoTimestamp>): AsyncResult<DataResult<List<RemoteDataset>>>
}
