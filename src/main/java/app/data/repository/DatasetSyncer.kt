/*
 * Reports the progress of syncing one device's dataset as a chain of stages: sample upload (0.0),
 * dataset upload (0.3), latest-date save (0.7), comment save (0.8) and completion (1.0). Each
 * stage helper takes its own request stream and the stream of the stage after it, called
 * `everything`. While its request reports isLoading, the helper emits its own progress state;
 * otherwise it hands over to that next stream. All request inputs come from one snapshot of upload
 * tasks, and the stages are wired inside-out, with the completion stage built first.
 */
package app.data.repository

import core.data.DataResult
import app.scope.Scopes
import app.time.IsoTimestamp
import app.api.DeviceDataPageApi
import app.api.Result
import app.model.device.SyncDatasetsProgress
import app.http.status.HttpStatus
import app.models.Comment
import app.models.Dataset
import app.models.DatasetPhoto
import app.models.ImageAttachment
import app.models.Sample
import app.models.graphql.RemoteDataset
import app.models.graphql.RemoteDevice
import b.a.a.m.preferences.DatasetUploader
import b.a.a.m.preferences.UploadDatasetRepository
import app.device.remote.DatasetLookupSource
import app.device.remote.DeviceStorageSource
import app.device.remote.SampleUploader
import app.streams.combineList
import app.streams.combineWith
import app.streams.throwOnError
import com.mirego.trikot.streams.reactive.d_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import async.core.AsyncResult

/**
 * Implements DeviceDataPageApi by turning the upload tasks for a serial number and dataset date
 * into a stream of SyncDatasetsProgress results.
 */
class DatasetSyncer(
    private val uploadDatasetsRepository: UploadDatasetRepository,
    private val samplesRepository: DatasetUploader,
    private val remoteDatasetRepository: SampleUploader,
    private val remoteDeviceRepository: DeviceStorageSource,
    private val remotePhotoRepository: DatasetLookupSource
) : DeviceDataPageApi {

    /**
     * Builds the chain from the last stage back to the first, so the value returned starts at
     * sample upload and ends at COMPLETED.
     */
    override fun getDeviceDataPage(
        serialNumber: String,
        datasetDate: IsoTimestamp,
        page: Int
    ): AsyncResult<Result<SyncDatasetsProgress>> {
        // Dataset, samples, comment and photos below are all projections of this single snapshot,
        // so each stage works on the same upload tasks.
        val snapshot = j.h(j.d(uploadDatasetsRepository.createUploadTasks(serialNumber, datasetDate)))
        val dataset = j.e(snapshot) { it.dataset }
        val samples = j.e(snapshot) { it.samples }
        val comment = j.e(snapshot) { it.comment }
        val photos = j.e(snapshot) { it.photos }
        // Wraps completeUpload for this serial number and date. savingCommentState maps it to
        // COMPLETED only after the comment result is neither loading nor failed.
        val commentSaved = d_2 { uploadDatasetsRepository.completeUpload(serialNumber, datasetDate) }

        // The latest-date stage (0.7) wraps the comment stage (0.8), which wraps completion.
        val savingDate = savingDateState(
            findLatestSampleDate(samples, serialNumber),
            savingCommentState(saveDatasetMetadata(comment, photos, serialNumber, datasetDate), commentSaved)
        )
        val progressState = uploadingDatasetsState(collectSamplesToUpload(dataset, samples, serialNumber), savingDate)

        // Failures anywhere in the chain become Result.failure through mapError, and the chain is
        // tied to Scopes.ioScope.
        return j.h(
            j.m(
                j.i(
                    j.g(j.h(uploadingSamplesState(uploadSamples(samples, serialNumber), progressState)), ::mapError),
                    createState(SyncDatasetsProgress.SyncDatasetsState.READING_DATA, 0f)
                ),
                Scopes.ioScope
            )
        )
    }

    private fun mapError(throwable: Throwable) = Result.failure<SyncDatasetsProgress>(throwable)

    private fun createState(state: SyncDatasetsProgress.SyncDatasetsState, progress: Float): Result<SyncDatasetsProgress> {
        return Result.success(SyncDatasetsProgress(state, progress))
    }

    /**
     * Has three outcomes: loading gives SAVING_COMMENT at 0.8, an error gives a failure carrying
     * that error, and success maps `everything` to COMPLETED at 1.0. The Boolean value itself is
     * ignored.
     */
    private fun savingCommentState(
        comment: AsyncResult<DataResult<Comment>>,
        everything: AsyncResult<Boolean>
    ): AsyncResult<Result<SyncDatasetsProgress>> {
        return j.n(comment) {
            if (it.isLoading) {
                val state = createState(SyncDatasetsProgress.SyncDatasetsState.SAVING_COMMENT, 0.8f)
                m.a(state)
            } else if (it.error != null) {
                m.a(Result.failure<SyncDatasetsProgress>(it.error!!))
            } else {
                j.e(j.d(everything)) { createState(SyncDatasetsProgress.SyncDatasetsState.COMPLETED, 1.0f) }
            }
        }
    }

    /**
     * Waits for both the photo URLs and the stored comment. It then rebuilds the comment with its
     * attachments replaced by one ImageAttachment per URL, and uploads it for this serial number
     * and recording time.
     */
    private fun saveDatasetMetadata(comment: AsyncResult<Comment>, photos: AsyncResult<List<DatasetPhoto>>, serialNumber: String, recordedAt: IsoTimestamp): AsyncResult<DataResult<Comment>> {
        val photoSignatures = photoSignatures(photos)
        return j.n(photoSignatures.combineWith(comment)) {
            val newComment = Comment(
                comment = it.second.comment,
                protocolViolations = it.second.protocolViolations,
                temporaryConditions = it.second.temporaryConditions,
                attachments = it.first.map { ImageAttachment(it) }
            )
            remoteDatasetRepository.uploadComment(serialNumber, recordedAt, newComment).throwOnError()
        }
    }

    /**
     * Looks up every photo and keeps only results that have a non-null value and url. With three
     * photos where one lookup has no url, two attachments are produced.
     */
    private fun photoSignatures(datasetPhotos: AsyncResult<List<DatasetPhoto>>): AsyncResult<List<String>> {
        return j.e(j.n(datasetPhotos) {
            it.map { remotePhotoRepository.lookupDataset(it).throwOnError() }.combineList()
        }) {
            it.mapNotNull { it.value?.url }
        }
    }

    private fun findLatestSampleDate(
        samples: AsyncResult<List<Sample>>,
        serialNumber: String
    ): AsyncResult<DataResult<RemoteDevice>> {
        val request = remoteDeviceRepository.getSamplings(serialNumber).throwOnError()
        val dataResult = j.c(request) { it.value }
        // Saves a new latest-sample date on the remote device only when the local samples are
        // newer. Empty sample lists and older dates produce a DataResult without any request.
        return j.i(j.n(samples.combineWith(dataResult)) { (samples, remoteDevice) ->
            if (samples.isNotEmpty()) {
                // The list is non-empty here, so maxByOrNull returns an element. Samples without a
                // timestamp count as 0. For samples at 100, none and 250, the one at 250 wins; a
                // remote latest of 200 triggers the save, while 300 does not. If every sample
                // lacks a timestamp, dateMillis is null and nothing is saved.
                val dateMillis = samples.maxByOrNull { it.sampleRecorded?.epochMillis ?: 0L }!!.sampleRecorded
                // Only saved when newer than the date already known remotely
                if (dateMillis != null && (remoteDevice.latestSampleRecordedAt == null || dateMillis > remoteDevice.latestSampleRecordedAt)) {
                    remoteDeviceRepository.getSamplingsForDate(serialNumber, dateMillis)
                } else {
                    l.a.a(DataResult<RemoteDevice>(false, null, null))
                }
            } else {
                l.a.a(DataResult<RemoteDevice>(false, null, null))
            }
        }, DataResult<RemoteDevice>(true, null, null)).throwOnError()
    }

    /**
     * Shows SAVING_DATE at 0.7 while the date request is loading, then moves on to the comment
     * stage whatever the date result holds.
     */
    private fun savingDateState(
        getDataset: AsyncResult<DataResult<RemoteDevice>>,
        everything: AsyncResult<Result<SyncDatasetsProgress>>
    ): AsyncResult<Result<SyncDatasetsProgress>> {
        return j.n(getDataset) {
            if (it.isLoading) {
                m.a(createState(SyncDatasetsProgress.SyncDatasetsState.SAVING_DATE, 0.7f))
            } else {
                everything
            }
        }
    }

    /**
     * Shows UPLOADING_DATASETS at 0.3 while the dataset upload is loading, then defers to the date
     * stage.
     */
    private fun uploadingDatasetsState(
        uploaHttpStatus: AsyncResult<DataResult<RemoteDataset>>,
        everything: AsyncResult<Result<SyncDatasetsProgress>>
    ): AsyncResult<Result<SyncDatasetsProgress>> {
        return j.n(uploaHttpStatus) {
            if (it.isLoading) {
                l.a.a(createState(SyncDatasetsProgress.SyncDatasetsState.UPLOADING_DATASETS, 0.3f))
            } else {
                everything
            }
        }
    }

    /**
     * Uploads the dataset with only the samples recorded inside its time window. Samples without a
     * timestamp are excluded.
     */
    private fun collectSamplesToUpload(
        dataset: AsyncResult<Dataset>,
        samples: AsyncResult<List<Sample>>,
        serialNumber: String
    ): AsyncResult<DataResult<RemoteDataset>> {
        return j.n(dataset.combineWith(samples)) { (dataset, samples) ->
            val start = dataset.date
            val until = start.plusMillis(dataset.duration)
            // Both bounds are inclusive. With a start of 1000 ms and a duration of 500, samples
            // from 1000 to 1500 are kept and one at 1501 is dropped.
            val samplesToUpload = samples.filter {
                it.sampleRecorded != null &&
                        it.sampleRecorded.epochMillis <= until.epochMillis &&
                        it.sampleRecorded.epochMillis >= start.epochMillis
            }
            remoteDatasetRepository.uploadSamples(serialNumber, dataset, samplesToUpload).throwOnError()
        }
    }

    /**
     * Shows UPLOADING_SAMPLES at 0.0 while the sample upload is loading, then defers to the
     * dataset stage.
     */
    private fun uploadingSamplesState(
        uploaHttpStatus: AsyncResult<DataResult<HttpStatus>>,
        everything: AsyncResult<Result<SyncDatasetsProgress>>
    ): AsyncResult<Result<SyncDatasetsProgress>> {
        return j.n(uploaHttpStatus) {
            if (it.isLoading) {
                m.a(createState(SyncDatasetsProgress.SyncDatasetsState.UPLOADING_SAMPLES, 0.0f))
            } else {
                everything
            }
        }
    }

    /**
     * Non-empty sample lists go to uploadDataset stamped with the current time. An empty list
     * skips the uploader and yields a DataResult carrying HttpStatus.SUCCESS, so the chain still
     * advances.
     */
    private fun uploadSamples(videos: AsyncResult<List<Sample>>, serialNumber: String): AsyncResult<DataResult<HttpStatus>> {
        return j.n(videos) { samples ->
            if (samples.isNotEmpty()) {
                val uploadedAt = IsoTimestamp.FACTORY.now()
                val upload = samplesRepository.uploadDataset(serialNumber, samples, uploadedAt)
                upload
            } else {
                m.b(DataResult(false, HttpStatus.SUCCESS, null))
            }
        }
    }
}
