/*
 * Saves, lists, reads and deletes a dataset's photos as raw bytes in Storage, each at the path
 * PhotoPaths builds from the dataset and photo ids. loadPhotos filters the "/photos" listing by
 * the dataset prefix and recovers each photo id. It then reads each photo through getPhoto and
 * combines the reads into one list.
 */
package app.data.source.repository

import app.device.source.PhotosRepository
import app.environment.Storage
import app.models.DatasetPhoto
import b.d.d.b.e_2
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.n
import com.mirego.trikot.streams.reactive.p.a
import f.a.a_2

class PhotoRepository(simpleStorage: Storage)
    : PhotosRepository {

    private val storage = simpleStorage

    fun getPhoto(datasetId: String, photoId: String): a_2<e_2<DatasetPhoto>> {
        return storage.readBytes(PhotoPaths.photoPath(datasetId, photoId))
                .e { data -> e_2(false, DatasetPhoto(photoId, data!!), null) }
    }

    // Photo files are named "<datasetId>_<photoId>"
    override fun loadPhotos(datasetId: String): a_2<List<DatasetPhoto>> {
        return storage.listFiles("/photos").n { files ->
            val datasetFiles = files.filter { file -> file.startsWith("${datasetId}_") }
            when {
                // A directory with no photos for this dataset emits an empty list directly.
                datasetFiles.size == 0 -> l.a(listOf<DatasetPhoto>())
                else -> a(datasetFiles
                        .map { getPhoto(datasetId, it.substring(datasetId.length + 1)) })
                        .e { it.mapNotNull { it?.a() } }
            }
        }.h()
    }

    override fun removePhoto(datasetId: String, photoId: String): a_2<Boolean> {
        return storage.delete(PhotoPaths.photoPath(datasetId, photoId))
    }

    override fun savePhoto(datasetId: String, photo: DatasetPhoto): a_2<Boolean> {
        return storage.writeBytes(PhotoPaths.photoPath(datasetId, photo.id), photo.content)
    }
}
