/*
 * Exposes the sync screen's item and the holder where its result callback is registered.
 */
package app.sync.datasets

import app.dialog.MeasurementItem
import app.presentation.StateHolder
import app.presentation.StateProvider

interface SyncDatasetsViewModel : StateProvider {
    val screen: MeasurementItem
    val listener: StateHolder<SyncDatasetsCallback>
}
