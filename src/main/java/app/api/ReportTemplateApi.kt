/*
 * Fetches the list of DatasetProgressSource templates asynchronously, wrapped in Result.
 */
package app.api

import app.model.device.DatasetProgressSource
import async.core.AsyncResult

interface ReportTemplateApi {
    fun getTemplates(): AsyncResult<Result<List<DatasetProgressSource>>>
}
