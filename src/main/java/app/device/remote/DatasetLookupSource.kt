/*
 * Looks up a Signature for a DatasetPhoto asynchronously, wrapped in a DataResult.
 */
package app.device.remote

import app.models.DatasetPhoto
import app.models.Signature
import core.data.DataResult
import async.core.AsyncResult

interface DatasetLookupSource {
    fun lookupDataset(datasetPhoto: DatasetPhoto): AsyncResult<DataResult<Signature>>
}
