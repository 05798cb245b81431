/*
 * Turns any throwable into a failure Result that carries it, for sync status streams.
 */
package app.data.repository

import app.api.Result
import app.model.device.SyncStatusSource

class FailureMapper : (Throwable) -> Result<SyncStatusSource> {
    override fun invoke(it: Throwable): Result<SyncStatusSource> = Result.factory.failure(it)
}
