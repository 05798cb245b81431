package com.cymetor.corentium.android.ui.datasetMetadata

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.dataset.navigation.DatasetNavigationInfo
import com.cymetor.corentium.android.AppComponent

/**
 * Holds the wizard's presenter (start a measurement, or add the missing information of a stored
 * dataset) across configuration changes.
 */
class DatasetMetadataViewModel(application: Application, navigationInfo: DatasetNavigationInfo) :
    AndroidViewModel(application) {
    val navigatorView = AppComponent.get().datasetMetadata(navigationInfo)
}
