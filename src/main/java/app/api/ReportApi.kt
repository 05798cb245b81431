/*
 * Fetches a SyncStatusSource for a dataset id and a text, wrapped in Result.
 */
package app.api

import app.model.device.SyncStatusSource
import async.core.AsyncResult

interface ReportApi {
    fun getReport(datasetId: String, text: String): AsyncResult<Result<SyncStatusSource>>
}
