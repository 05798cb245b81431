package app.sync.datasets.impl

import app.presentation.StateHolder
import app.sync.datasets.SyncDatasetsCallback

/**
 * Delegate that forwards [SyncDatasetsCallback] events to the registered value.
 */
internal class DelegatingSyncDatasetsCallback : StateHolder<SyncDatasetsCallback>(), SyncDatasetsCallback {
    /**
     * Throws if no callback is registered in value when a result arrives.
     */
    override fun onResult(success: Boolean) {
        value!!.onResult(success)
    }
}
