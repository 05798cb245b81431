/*
 * Shows a WebView where the user configures a report for one dataset. Four string extras become
 * the navigation info for a lazily built view model, and this activity registers itself as that
 * view model's router. onCreate sets up the WebView's client, settings and JavaScript bridge. Each
 * value from the view model's datasetNames then sets a cookie and loads the page. Router callbacks
 * go home, close the screen, or open the report preview for a result; that preview's result closes
 * this screen too.
 */
package com.cymetor.corentium.android.ui.reportConfiguration

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider

import app.ui.LifecycleOwnerWrapper
import app.report.configuration.ReportConfigurationNavigationInfo
import app.report.configuration.ReportConfigurationRouter
import report.preview.navigation.ReportPreviewNavigationInfo

import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.common.base.BaseActivity
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.ReportWebBinding
import com.cymetor.corentium.android.ui.reportPreview.ReportPreviewActivity
import com.cymetor.corentium.android.ui.welcome.startWelcomeActivity
import com.cymetor.pro.android.R

import com.mirego.trikot.http.i
import com.mirego.trikot.streams.reactive.c

class ReportConfigurationActivity : BaseActivity(), ReportConfigurationRouter {

    /**
     * All four extras are required: a missing one throws NullPointerException through !! on first
     * access, which happens in onCreate when reportViewModel is first used.
     */
    private val viewModelFactory by lazy {
        val datasetName = intent.getStringExtra("EXTRA_DATASET_NAME")!!
        val deviceName = intent.getStringExtra("EXTRA_DEVICE_NAME")!!
        val deviceSerialNumber = intent.getStringExtra("EXTRA_DEVICE_SERIAL")!!
        val datasetDate = intent.getStringExtra("EXTRA_DATASET_DATE")!!

        ReportConfigurationViewModelFactory(
            application,
            ReportConfigurationNavigationInfo(datasetName, deviceName, deviceSerialNumber, datasetDate)
        )
    }
    /**
     * ViewModelProvider returns the same wrapper across configuration changes, but this lazy runs
     * once per activity instance, so the router is pointed at the current activity each time;
     * onDestroy clears it.
     */
    private val reportViewModel by lazy {
        ViewModelProvider(this, viewModelFactory)[ReportConfigurationViewModel::class.java]
            .apply { viewModel.router.set(this@ReportConfigurationActivity) }
    }
    private lateinit var binding: ReportWebBinding

    /**
     * runOnUiThread runs the block at once on the main thread and posts it otherwise, so router
     * calls from any thread are handled.
     */
    override fun navigateToHome() {
        runOnUiThread {
            startWelcomeActivity(this)
            finish()
        }
    }

    override fun navigateBack() {
        runOnUiThread { finish() }
    }

    /**
     * Whatever result code the preview started with 102 returns, this screen closes as well; other
     * request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Request code of the report preview started in navigateToReport
            102 -> navigateBack()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout must be set before the findViewById calls below; binding the view model here
        // is its first use, which reads the intent extras.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_report_configuration)
        binding.setLifecycleOwner(this)
        binding.setReport(LifecycleOwnerWrapper(this))
        binding.setReportConfiguration(reportViewModel)

        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // onReceivedHttpError also fires for subresources, so any request whose status
                // equals i.INTERNAL_SERVER_ERROR.d() runs the view model's back handler, not just
                // the main page.
                if (errorResponse != null && errorResponse.statusCode == i.INTERNAL_SERVER_ERROR.d()) {
                    reportViewModel.viewModel.onBackClicked()
                }
            }
        }

        findViewById<WebView>(ViewIds.REPORT_CONFIG_WEBVIEW_ID).webViewClient = webViewClient
        findViewById<WebView>(ViewIds.REPORT_CONFIG_WEBVIEW_ID).settings.apply {
            // The whole user agent string is replaced by the view model's serialNumber.
            userAgentString = reportViewModel.viewModel.serialNumber
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        // The page reaches the bridge as the global CymetorMobile; only its @JavascriptInterface
        // methods are callable, and it relies on JavaScript being enabled above.
        findViewById<WebView>(ViewIds.REPORT_CONFIG_WEBVIEW_ID).addJavascriptInterface(
            ReportConfigurationJsInterface(this.reportViewModel),
            "CymetorMobile"
        )
        WebView.setWebContentsDebuggingEnabled(false)

        observeMetaDialog(reportViewModel.viewModel.observeState(), this)

        // For each value delivered, the cookie is set for the URL formed from deviceName plus "/"
        // before loadUrl, so the page request can carry it; the view model's date is used as the
        // URL.
        reportViewModel.viewModel.datasetNames.c(this) {
            CookieManager.getInstance().setCookie(reportViewModel.viewModel.deviceName + "/", it)
            findViewById<WebView>(ViewIds.REPORT_CONFIG_WEBVIEW_ID).loadUrl(reportViewModel.viewModel.date)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view model outlives this activity across configuration changes, so the router
        // reference is dropped here and set again by reportViewModel on the next instance.
        reportViewModel.viewModel.router.set(null)
    }

    override fun navigateToReport(reportPreviewNavigationInfo: ReportPreviewNavigationInfo) {
        // These extra keys must match what ReportPreviewActivity reads; request code 102 is
        // matched in onActivityResult.
        Intent(this, ReportPreviewActivity::class.java)
            .apply {
                putExtra("EXTRA_DATASET_NAME", reportPreviewNavigationInfo.datasetName)
                putExtra("EXTRA_REPORT_ID", reportPreviewNavigationInfo.reportId)
                putExtra("EXTRA_DEVICE_SERIAL_NUMBER", reportPreviewNavigationInfo.serialNumber)
                putExtra("EXTRA_DATASET_DATE", reportPreviewNavigationInfo.datasetDate)
            }
            .run { startActivityForResult(this, 102) }
    }
}
