/*
 * Builds SyncDataset instances for ViewModelProvider, giving each one the application and the
 * navigation info passed in at construction.
 */
package com.cymetor.corentium.android.ui.syncdatasets

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.sync.datasets.SyncDatasetsNavigationInfo

class SyncDatasetsViewModelFactory(
    private val application: Application,
    private val syncDatasetsNavigationInfo: SyncDatasetsNavigationInfo,
) : ViewModelProvider.Factory {

    init {
        // Creates the shared AndroidViewModelFactory instance if it does not exist yet
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so this factory only works for SyncDataset, and the unchecked
        // cast cannot catch a wrong class here.
        return SyncDataset(application, syncDatasetsNavigationInfo) as T
    }
}
