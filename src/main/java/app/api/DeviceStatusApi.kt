/*
 * Reports two asynchronous Boolean flags: whether a device is connected and whether it is
 * uploading.
 */
package app.api

import async.core.AsyncResult

interface DeviceStatusApi {
    fun isConnected(): AsyncResult<Boolean>
    fun isUploading(): AsyncResult<Boolean>
}
