/*
 * Declares a device queue: enqueue adds a device, and pending exposes the queued list as a stream.
 */
package app.device.source

import app.models.Device
import async.core.AsyncResult

interface UploadQueue {
    fun enqueue(device: Device)
    val pending: AsyncResult<List<Device>>
}
