/*
 * Is the bridge the WebView page calls. Each method passes its string payload, or the bare call,
 * straight to the shared view model. Android invokes these methods on a WebView background thread,
 * not the main thread.
 */
package com.cymetor.corentium.android.ui.reportConfiguration

import android.webkit.JavascriptInterface

class ReportConfigurationJsInterface(private val androidReportViewModel: ReportConfigurationViewModel) {

    @JavascriptInterface
    fun onReportConfigurationCompleted(reportConfigJson: String) =
        androidReportViewModel.viewModel.setDatasetName(reportConfigJson)

    @JavascriptInterface
    fun trackAnalyticsEvent(eventJson: String) = androidReportViewModel.viewModel.setDate(eventJson)

    @JavascriptInterface
    fun onReportConfigurationCancel() = androidReportViewModel.viewModel.onContinueClicked()
}
