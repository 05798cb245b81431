/*
 * Exposes the loading flag of a DatasetSelection as the sync status, passing its publisher through
 * unchanged.
 */
package app.data.repository

import app.api.SyncStatusApi
import b.a.a.m.preferences.DatasetSelection
import org.reactivestreams.Publisher

class AuthStatusProvider constructor(
    private val tokenRepository: DatasetSelection
) : SyncStatusApi {
    override fun isSyncing(): Publisher<Boolean> {
        return tokenRepository.observeLoading()
    }
}
