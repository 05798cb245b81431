/*
 * Builds ReportPreviewViewModel from the application, the navigation info and an AsyncResult
 * holding the PDF url. Delegation to AndroidViewModelFactory covers the rest of the Factory
 * interface.
 */
package com.cymetor.corentium.android.ui.reportPreview

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import report.preview.navigation.ReportPreviewNavigationInfo
import async.core.AsyncResult

class ReportPreviewWithPdfUrlFactory(
    private val application: Application,
    private val reportPreviewNavigationInfo: ReportPreviewNavigationInfo,
    private val pdfUrl: AsyncResult<String>
) : ViewModelProvider.Factory by ViewModelProvider.AndroidViewModelFactory.getInstance(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return ReportPreviewViewModel(application, reportPreviewNavigationInfo, pdfUrl) as T
    }

}
