/*
 * Lists DatasetPhoto devices for a photo string, and renames or replaces one; both writes report
 * success as a Boolean.
 */
package app.api

import app.models.DatasetPhoto
import async.core.AsyncResult

interface DeviceListApi {
    fun getDevices(photo: String): AsyncResult<List<DatasetPhoto>>
    fun renameDevice(photo: String, name: String): AsyncResult<Boolean>

    fun updateDevice(photo: String, device: DatasetPhoto): AsyncResult<Boolean>
}
