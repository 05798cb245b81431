/*
 * Sends either a dataset comment or a new dataset with its samples as a GraphQL mutation and
 * reports the outcome as a DataResult. Both upload methods build their mutation and get a
 * publisher from graphqlPublisherFactory with the shared headerProvider. Each registers that
 * publisher with the cancellableManager its block receives, then passes it through a result
 * converter and an error converter. Each also supplies DataResult(true, null, null), the only
 * result here with the flag set; every converter output has it false.
 */
package app.device.graphql

import app.device.remote.SampleUploader
import app.graphql.mutation.CommentDatasetMutation
import app.graphql.mutation.CreateDatasetMutation
import app.models.Comment
import app.models.Dataset
import app.models.Sample
import app.models.graphql.CommentDatasetMutationResponse
import app.models.graphql.CreateDatasetMutationResponse
import app.models.graphql.DataResponse
import app.models.graphql.InvalidTokenHolder
import app.models.graphql.RemoteDataset
import app.models.graphql.RemoteDatasetMetaData
import com.mirego.trikot.http.c_2
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import app.time.IsoTimestamp
import core.data.DataResult
import async.core.AsyncResult

/**
 * timeZone is set once and sent with every CreateDatasetMutation; comment uploads never use it.
 */
class GraphqlSampleUploader(
        private val graphqlPublisherFactory: b.d.d.d.d_2,
        private val headerProvider: c_2,
        private val timeZone: String
) : SampleUploader {
    override fun uploadComment(deviceSerialNumber: String, datasetDate: IsoTimestamp, comment: Comment): AsyncResult<DataResult<Comment>> {
        val commentRequest = CommentDatasetMutation(deviceSerialNumber, datasetDate, comment)
        return d_2 { cancellableManager ->
            val publisher = graphqlPublisherFactory.a(commentRequest, headerProvider)
            cancellableManager.add(publisher)
            publisher.d()
            // Starts with a loading result until the request answers
            j.i(
                j.g(
                    j.e(publisher, CommentUploadResultConverter),
                    CommentUploadErrorConverter
                ),
                DataResult(true, null, null)
            )
        }
    }

    override fun uploadSamples(deviceSerialNumber: String, dataset: Dataset, samples: List<Sample>): AsyncResult<DataResult<RemoteDataset>> {
        // The metadata goes through RemoteDatasetMetaData.from, and its startedByUserId is passed
        // as a separate argument beside the raw samples.
        val request = CreateDatasetMutation(deviceSerialNumber,
                dataset,
                samples,
                RemoteDatasetMetaData.from(dataset.datasetMetaData),
                timeZone,
                dataset.datasetMetaData.startedByUserId)
        return d_2 { cancellableManager ->
            val publisher = graphqlPublisherFactory.a(request, headerProvider)
            cancellableManager.add(publisher)
            publisher.d()
            j.i(
                j.g(
                    j.e(publisher, SamplesUploadResultConverter),
                    SamplesUploadErrorConverter
                ),
                DataResult(true, null, null)
            )
        }

    }

    object CommentUploadResultConverter : (DataResponse<CommentDatasetMutationResponse>) -> DataResult<Comment> {
        override fun invoke(response: DataResponse<CommentDatasetMutationResponse>): DataResult<Comment> {
            val data = response.data.commentDataset
            // isUnauthorized is tested first, so an unauthorized reply gives
            // InvalidTokenHolder.invalidToken even when successful is true; only successful ==
            // true yields data.result, and anything else becomes a generic exception.
            return when {
                data.isUnauthorized -> DataResult(false, null, InvalidTokenHolder.invalidToken)
                data.successful == true -> DataResult(false, data.result, null)
                else -> DataResult(false, null, Exception("Request has not succeeded"))
            }
        }
    }

    object CommentUploadErrorConverter : (Throwable) -> DataResult<Comment> {
        /**
         * Keeps the thrown error as the result's error, with no value and the flag false.
         */
        override fun invoke(error: Throwable): DataResult<Comment> {
            return DataResult(false, null, error)
        }
    }

    object SamplesUploadResultConverter : (DataResponse<CreateDatasetMutationResponse>) -> DataResult<RemoteDataset> {
        /**
         * Uses the same decision order as the comment converter, applied to the createDataset
         * payload.
         */
        override fun invoke(response: DataResponse<CreateDatasetMutationResponse>): DataResult<RemoteDataset> {
            val data = response.data.createDataset
            return when {
                data.isUnauthorized -> DataResult(false, null, InvalidTokenHolder.invalidToken)
                data.successful == true -> DataResult(false, data.result, null)
                else -> DataResult(false, null, Exception("Request has not succeeded"))
            }
        }
    }

    object SamplesUploadErrorConverter : (Throwable) -> DataResult<RemoteDataset> {
        /**
         * Same wrapping as CommentUploadErrorConverter, typed for RemoteDataset results.
         */
        override fun invoke(error: Throwable): DataResult<RemoteDataset> {
            return DataResult(false, null, error)
        }
    }
}
