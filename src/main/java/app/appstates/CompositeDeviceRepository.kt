/*
 * Gathers what is stored locally for one device recording (its dataset, comment, photos and the
 * samplings still to send) into one UploadDatasetTasks value, and clears the comment when the
 * upload completes. createUploadTasks starts four loads, one of them loadSamplings, chains their
 * streams with combineWith and unpacks the nested pairs in map. loadSamplings reads, by serial
 * number, the last sample time the remote storage source reports. It uses that time to choose
 * which local sampling dates to load.
 */
package app.appstates

import b.a.a.m.preferences.UploadDatasetRepository
import b.a.a.m.preferences.UploadDatasetRepository.UploadDatasetTasks
import app.device.source.CommentRepository
import app.device.source.DatasetRepository
import app.device.source.PhotosRepository
import app.device.source.SamplingRepository
import app.device.remote.DeviceStorageSource
import app.models.DatasetSampling
import app.models.RecordKeys
import app.streams.combineList
import app.streams.combineWith
import app.streams.throwOnError
import app.time.IsoTimestamp
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.switchMap
import core.data.valueOrNull

class CompositeDeviceRepository(private val localDatasetRepository: DatasetRepository,
                                private val localSamplingRepository: SamplingRepository,
                                private val localCommentRepository: CommentRepository,
                                private val localPhotosRepository: PhotosRepository,
                                private val remoteDeviceRepository: DeviceStorageSource) : UploadDatasetRepository {
    /**
     * Only dataset, comment and samplings pass through throwOnError; the photo stream is used as
     * returned.
     */
    override fun createUploadTasks(serialNumber: String, date: IsoTimestamp): AsyncResult<UploadDatasetTasks> {
        val comment = localCommentRepository.loadComment(serialNumber, date).throwOnError()
                .c { it.valueOrNull() }
        val samplings = loadSamplings(serialNumber, date)
        val dataset = localDatasetRepository.loadDataset(serialNumber, date).throwOnError()
                .c { it.valueOrNull() }
        // Photos are looked up by the record key, not the bare serial number, the same key
        // CommentRepositoryImpl uses when deleting them.
        val photos = localPhotosRepository.loadPhotos(RecordKeys.buildKey(serialNumber, date))
        // Each combineWith wraps the result so far in a pair, so the value reaching map is
        // (((dataset, samplings), comment), photos).
        return dataset.combineWith(samplings)
                .combineWith(comment)
                .combineWith(photos)
                .map {
                    // Destructuring runs outermost first: photos are split off, then the comment,
                    // then dataset and samplings.
                    val (datasetSamplingsComment, datasetPhotos) = it
                    val (datasetSamplings, comment) = datasetSamplingsComment
                    val (dataset, samplings) = datasetSamplings
                    // Each kept sampling contributes only its entries, in sampling-date order.
                    UploadDatasetTasks(dataset, samplings.flatMap { it.entries }, comment, datasetPhotos)
                }
    }

    /**
     * Dataset and samplings stay stored; only the comment repository is asked to delete, and
     * CommentRepositoryImpl's version of this also removes the photos under the same record key.
     */
    override fun completeUpload(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean> {
        return localCommentRepository.deleteComment(serialNumber, date)
    }

    private fun loadSamplings(serialNumber: String, date: IsoTimestamp): AsyncResult<List<DatasetSampling>> {
        // The remote lookup takes only the serial number, so the same cut-off applies to every
        // requested date of that device.
        val remoteDevice = remoteDeviceRepository.getSamplings(serialNumber).throwOnError().c { it.valueOrNull() }
        val deviceSamplings = localSamplingRepository.loadSamplingDates(serialNumber)
        return remoteDevice.combineWith(deviceSamplings)
                .switchMap {
                    val (remoteDevice, samplingDates) = it
                    val latestSampleRecordedAt = remoteDevice.latestSampleRecordedAt
                    // Keeps the samplings newer than the last one the remote device recorded, plus the requested one
                    samplingDates
                            .filter {
                                // With latestSampleRecordedAt T5, dates T3, T5, T7 and date T3: T3
                                // is kept as the requested one, T5 is dropped, T7 is kept. With a
                                // null cut-off every date is kept.
                                val shouldFilterOutSampling = latestSampleRecordedAt != null && it <= latestSampleRecordedAt && it != date
                                !shouldFilterOutSampling
                            }
                            .map { localSamplingRepository.loadSampling(serialNumber, it).throwOnError().c { it.valueOrNull() } }
                            .combineList()
                }
    }
}
