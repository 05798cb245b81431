/*
 * Builds ReportPreviewViewModel2 from the application and navigation info. Delegation to
 * AndroidViewModelFactory supplies the rest of the Factory interface.
 */
package com.cymetor.corentium.android.ui.reportPreview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import report.preview.navigation.ReportPreviewNavigationInfo

class ReportPreviewFactory(
    private val application: Application,
    private val reportPreviewNavigationInfo: ReportPreviewNavigationInfo) : ViewModelProvider.Factory by ViewModelProvider.AndroidViewModelFactory.getInstance(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReportPreviewViewModel2(application, reportPreviewNavigationInfo) as T
    }

}
