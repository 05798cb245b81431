/*
 * Reports asynchronously, as a Boolean, whether a sync is in progress.
 */
package app.api

import async.core.AsyncResult

interface SyncStatusApi {
    fun isSyncing(): AsyncResult<Boolean>
}
