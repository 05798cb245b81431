/*
 * Uploads a comment for a device's dataset at a given timestamp, or a dataset together with its
 * samples. GraphqlSampleUploader implements both as GraphQL mutations that return a DataResult.
 */
package app.device.remote

import app.models.Comment
import app.models.Dataset
import app.models.Sample
import app.models.graphql.RemoteDataset
import app.time.IsoTimestamp
import core.data.DataResult
import async.core.AsyncResult

interface SampleUploader {
    fun uploadComment(deviceSerialNumber: String, datasetDate: IsoTimestamp, comment: Comment): AsyncResult<DataResult<Comment>>
    fun uploadSamples(deviceSerialNumber: String, dataset: Dataset, samples: List<Sample>): AsyncResult<DataResult<RemoteDataset>>
}
