/*
 * Wraps each download progress value in a success Result so that it matches the Result-typed
 * stream.
 */
package app.data.repository

import app.api.Result
import app.model.device.DownloadDatasetsProgress

class StateWrapper : (DownloadDatasetsProgress) -> Result<DownloadDatasetsProgress> {
    override fun invoke(it: DownloadDatasetsProgress): Result<DownloadDatasetsProgress> {
        return Result.factory.success(it)
    }
}
