/*
 * Implements the device list API over a photo repository. Device listing loads a dataset's photos,
 * renaming removes a photo by id, and updating saves one; each returns the repository's publisher
 * directly.
 */
package app.data.repository

import app.api.DeviceListApi
import app.device.source.PhotosRepository
import app.models.DatasetPhoto
import org.reactivestreams.Publisher

class PhotoProvider constructor(
    private val localPhotosRepository: PhotosRepository
) : DeviceListApi {
    override fun getDevices(datasetId: String): Publisher<List<DatasetPhoto>> =
        localPhotosRepository.loadPhotos(datasetId)

    override fun renameDevice(
        datasetId: String,
        photoId: String
    ): Publisher<Boolean> = localPhotosRepository.removePhoto(datasetId, photoId)

    override fun updateDevice(
        datasetId: String,
        photo: DatasetPhoto
    ): Publisher<Boolean> = localPhotosRepository.savePhoto(datasetId, photo)
}
