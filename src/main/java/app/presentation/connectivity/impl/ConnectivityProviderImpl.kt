/*
 * Supplies a connection status that is built once, at construction, from the sync API's isSyncing
 * result, so observeConnected returns the same object on every call. A companion cache lets
 * callers share one provider through getOrCreate, or replace or clear it with setCachedInstance.
 */
package app.presentation.connectivity.impl

import app.api.SyncStatusApi
import app.presentation.connectivity.ConnectivityProvider
import com.mirego.trikot.streams.reactive.j

class ConnectivityProviderImpl(
    isConnectedUseCase: SyncStatusApi
) : ConnectivityProvider {

    companion object {
        private val cache = b.d.d.c.b.b_2<ConnectivityProvider?>(null)

        /**
         * Once an instance is cached, the argument is ignored and the cached provider is returned,
         * even if it was built from a different SyncStatusApi.
         */
        fun getOrCreate(isConnectedUseCase: SyncStatusApi): ConnectivityProvider {
            val cachedInstance = getCachedInstance()

            if (cachedInstance != null) {
                return cachedInstance
            }

            val newInstance = ConnectivityProviderImpl(isConnectedUseCase)
            setCachedInstance(newInstance)

            return newInstance
        }

        fun getCachedInstance(): ConnectivityProvider? =
            cache.b()

        fun setCachedInstance(provider: ConnectivityProvider?) {
            cache.c(cache.b(), provider)
        }
    }

    private val connectedFlow: f.a.a_2<Boolean> = j.a(isConnectedUseCase.isSyncing())

    override fun observeConnected(): f.a.a_2<Boolean> = connectedFlow
}
