/*
 * Returns the Result from a pair of Result and flag, and discards the flag.
 */
package app.data.repository

import app.api.Result
import app.model.device.DownloadDatasetsProgress

class StateExtractor : (Pair<Result<DownloadDatasetsProgress>, Boolean>) -> Result<DownloadDatasetsProgress> {
    override fun invoke(it: Pair<Result<DownloadDatasetsProgress>, Boolean>): Result<DownloadDatasetsProgress> {
        return it.first
    }
}
