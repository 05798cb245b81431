/*
 * Fetches one page of DownloadDatasetsProgress for a device id, wrapped in Result.
 */
package app.api

import app.model.device.DownloadDatasetsProgress
import async.core.AsyncResult

interface ReportPageApi {
    fun getReportPage(deviceId: String, page: Int): AsyncResult<Result<DownloadDatasetsProgress>>
}
