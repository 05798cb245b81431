/*
 * Fetches measurements as DeviceStrings for the given I18N, and three separate lists of Int ids:
 * all, pending and failed.
 */
package app.api

import app.model.device.DeviceStrings
import async.core.AsyncResult
import app.i18n.I18N

interface MeasurementApi {
    fun getMeasurements(i18n: I18N): AsyncResult<DeviceStrings>
    fun getMeasurementIds(): AsyncResult<List<Int>>

    fun getPendingMeasurementIds(): AsyncResult<List<Int>>
    fun getFailedMeasurementIds(): AsyncResult<List<Int>>
}
