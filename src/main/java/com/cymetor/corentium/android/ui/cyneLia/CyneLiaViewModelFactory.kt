package com.cymetor.corentium.android.ui.cyneLia

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.presentation.cynelia.CyneLiaNavigationInfo

class CyneLiaViewModelFactory(private val application: Application,
                                     private val navigationInfo: CyneLiaNavigationInfo
) : ViewModelProvider.Factory {

    init {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    // Create the new ViewModelClass
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // This always builds a CyneLiaViewModel, so the unchecked cast holds only when that
        // class is requested.
        return CyneLiaViewModel(application, navigationInfo) as T
    }
}
