/*
 * Android view model that survives configuration changes and holds a dataset-sync component built
 * from the navigation info. It exposes that component's screen and state stream to the layout.
 */
package com.cymetor.corentium.android.ui.syncdatasets

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import async.core.AsyncResult
import app.dialog.MeasurementItem
import app.state.ScreenState
import app.sync.datasets.SyncDatasetsViewModel
import app.sync.datasets.SyncDatasetsNavigationInfo
import com.cymetor.corentium.android.AppComponent

class SyncDataset(
    application: Application,
    navigationInfo: SyncDatasetsNavigationInfo,
) : AndroidViewModel(application) {

    /**
     * Declared first because the next two properties read from it while the object is being
     * constructed.
     */
    val component: SyncDatasetsViewModel = AppComponent.get().viewModelComponent().syncDatasets(navigationInfo)
    val stateHolder: MeasurementItem = component.screen
    val events: AsyncResult<ScreenState> = component.observeState()
}
