/*
 * Holds the report preview presenter, created once per view model from the app-wide component with
 * the navigation info and PDF URL, so it survives configuration changes.
 */
package com.cymetor.corentium.android.ui.reportPreview

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cymetor.corentium.android.AppComponent
import report.preview.navigation.ReportPreviewNavigationInfo
import async.core.AsyncResult

class ReportPreviewViewModel(
    application: Application,
    navigationInfo: ReportPreviewNavigationInfo,
    pdfUrl: AsyncResult<String>
) : AndroidViewModel(application) {
    val presenter = AppComponent.getInstance().reportPreviewComponent().createDependencies(navigationInfo, pdfUrl)
}
