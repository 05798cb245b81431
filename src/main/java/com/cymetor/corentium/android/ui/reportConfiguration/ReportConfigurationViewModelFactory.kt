/*
 * Lets ViewModelProvider build a ReportConfigurationViewModel from the application and navigation
 * info it holds.
 */
package com.cymetor.corentium.android.ui.reportConfiguration

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.report.configuration.ReportConfigurationNavigationInfo

class ReportConfigurationViewModelFactory(
    private val application: Application,
    private val reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo
) : ViewModelProvider.Factory {

    init {
        ViewModelProvider.AndroidViewModelFactory.getInstance(application)
    }

    /**
     * modelClass is not consulted: each call builds a new wrapper and casts it to T without a
     * check, which fits the one class the activity requests.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReportConfigurationViewModel(application, reportConfigurationNavigationInfo) as T
    }
}
