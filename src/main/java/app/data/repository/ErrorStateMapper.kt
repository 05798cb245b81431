/*
 * Turns any throwable into a failure Result of download progress, for use with onErrorReturn.
 */
package app.data.repository

import app.api.Result
import app.model.device.DownloadDatasetsProgress

class ErrorStateMapper : (Throwable) -> Result<DownloadDatasetsProgress> {
    override fun invoke(it: Throwable): Result<DownloadDatasetsProgress> {
        return Result.factory.failure(it)
    }
}
