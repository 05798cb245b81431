/*
 * Persists one comment per device serial number and timestamp through a serializer-backed store
 * over Storage. Loads are wrapped as DataResult, and deleting also clears the photos stored under
 * the same record key.
 */
package app.data.source.repository

import app.device.source.CommentRepository
import app.device.source.PhotosRepository
import app.environment.Storage
import app.models.Comment
import app.models.RecordKeys
import app.streams.StorageRepository
import app.streams.combineWith
import app.time.IsoTimestamp
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.p.c_2
import com.mirego.trikot.streams.reactive.switchMap
import core.data.DataRequest
import core.data.DataResult
import core.data.DataResults
import app.spec.SpecRegistry

class CommentRepositoryImpl(private val simpleStorage: Storage,
                            private val localPhotosRepository: PhotosRepository) : CommentRepository {
    /**
     * Keys come from CommentRequest, so entries sit at "/comments/" plus the record key.
     */
    private val commentStore: StorageRepository<DataRequest, Comment>

    init {
        val serializer = Comment.serializer()
        // The serializer is registered with SpecRegistry before the store that uses it is built.
        SpecRegistry.register(serializer)

        commentStore = StorageRepository(simpleStorage, serializer)
    }

    override fun saveComment(serialNumber: String, date: IsoTimestamp, comment: Comment): AsyncResult<Boolean> {
        // The request defaults to USE_CACHE; the store's save result is not part of what this
        // method returns.
        commentStore.save(CommentRequest(serialNumber, date), comment)
        return m.b(true)
    }

    override fun loadComment(serialNumber: String, date: IsoTimestamp): AsyncResult<DataResult<Comment>> {
        // DataResults.from turns the raw store output into the DataResult callers unwrap.
        return commentStore.load(CommentRequest(serialNumber, date)).map { DataResults.from(it) }
    }

    // Removes the stored comment together with the photos kept under the same record key
    override fun deleteComment(serialNumber: String, date: IsoTimestamp): AsyncResult<Boolean> {
        // One key serves both lookups, so photos and comment for the same serial and date are
        // removed together.
        val key = RecordKeys.buildKey(serialNumber, date)
        // Photos are listed first, then each is removed by id under the same key.
        val deletePhotos = localPhotosRepository.loadPhotos(key)
                .switchMap {
                    c_2.a(it.map { localPhotosRepository.removePhoto(key, it.id) })
                            .map { true }
                }
        // The direct storage delete uses the same key string the store saved under; the final
        // value is true only when both the comment side and the photo side yield true.
        return simpleStorage.delete(CommentRequest(serialNumber, date).key)
                .map { true }
                .combineWith(deletePhotos)
                .map { (commentDeleted, photosDeleted) -> commentDeleted && photosDeleted }
    }
}
