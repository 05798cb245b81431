/*
 * Uploads a dataset with its metadata and queries its sampling status or getCyneLia content, each
 * call taking an expiresAt timestamp. The upload yields a plain Boolean, and the lookups yield a
 * Result.
 */
package app.api

import app.models.Dataset
import app.models.DatasetMetaData
import app.models.DatasetSampling
import async.core.AsyncResult
import app.time.IsoTimestamp

interface DatasetUploadApi {
    fun uploadDataset(datasetId: String, expiresAt: IsoTimestamp, metaData: DatasetMetaData): AsyncResult<Boolean>
    fun getDatasetStatus(datasetId: String, expiresAt: IsoTimestamp): AsyncResult<Result<DatasetSampling>>
    fun getCyneLia(datasetId: String, expiresAt: IsoTimestamp): AsyncResult<Result<Dataset>>
}
