/*
 * Declares reads of a firmware image, wrapped in DataResult, and of a current timestamp.
 */
package app.device.source

import app.firmware.FirmwareImage
import app.time.IsoTimestamp
import async.core.AsyncResult
import core.data.DataResult

interface DeviceSource {
    fun getDevice(): AsyncResult<DataResult<FirmwareImage>>
    fun getDate(): AsyncResult<IsoTimestamp>
}
