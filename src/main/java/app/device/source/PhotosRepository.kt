/*
 * Declares saving, removing and listing photos per key. The shown callers pass a RecordKeys key as
 * the serialNumber argument and remove photos by id.
 */
package app.device.source

import app.models.DatasetPhoto
import async.core.AsyncResult

interface PhotosRepository {
    fun savePhoto(serialNumber: String, photo: DatasetPhoto): AsyncResult<Boolean>
    fun removePhoto(serialNumber: String, photoId: String): AsyncResult<Boolean>
    fun loadPhotos(serialNumber: String): AsyncResult<List<DatasetPhoto>>
}
