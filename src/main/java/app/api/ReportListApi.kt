/*
 * Searches reports by query q and page p, returning a DeviceTestSession list in Result.
 */
package app.api

import app.model.device.DeviceTestSession
import async.core.AsyncResult

interface ReportListApi {
    fun getReports(q: String, p: Int): AsyncResult<Result<List<DeviceTestSession>>>
}
