/*
 * Reads a device's Comment for a timestamp and writes one back; the update returns nothing to
 * await.
 */
package app.api

import app.models.Comment
import async.core.AsyncResult
import app.time.IsoTimestamp

interface DeviceApi {
    fun getDevice(deviceId: String, timestamp: IsoTimestamp): AsyncResult<Comment>
    fun updateDevice(deviceId: String,timestamp: IsoTimestamp, comment: Comment)
}
