package app.api

import app.model.device.DeviceDetails
import async.core.AsyncResult
import app.time.IsoTimestamp
import b.d.d.e.b_2

/**
 * Output depends on i18N and date, and is returned directly, not wrapped in Result.
 */
interface DeviceDataApi {
    fun getDeviceData(serialNumber: String, date: IsoTimestamp, i18N: b_2): AsyncResult<DeviceDetails>
}
