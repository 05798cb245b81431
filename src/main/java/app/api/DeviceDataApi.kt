package app.api

import app.model.device.DeviceDetails
import async.core.AsyncResult
import app.time.IsoTimestamp
import app.i18n.I18N

/**
 * Output depends on i18n and expiresAt, and is returned directly, not wrapped in Result.
 */
interface DeviceDataApi {
    fun getDeviceData(deviceId: String, expiresAt: IsoTimestamp, i18n: I18N): AsyncResult<DeviceDetails>
}
