/*
 * Wraps the shared view model from AppModule's factory in an AndroidViewModel so it survives
 * configuration changes. It is built once per wrapper, from the navigation info given at
 * construction.
 */
package com.cymetor.corentium.android.ui.reportConfiguration

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.report.configuration.ReportConfigurationNavigationInfo
import com.cymetor.corentium.android.AppModule

class ReportConfigurationViewModel(
    application: Application,
    reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo
) : AndroidViewModel(application) {

    val viewModel = AppModule
        .instance()
        .viewModelFactory()
        .reportConfigurationViewModel(reportConfigurationNavigationInfo)
}
