package com.cymetor.corentium.android.ui.reportPreview

import android.webkit.WebView
import android.webkit.WebViewClient

// Reloads a page that finished loading with an empty title
class PdfWebViewClient : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // A null title gives null here, not zero, so it never triggers a reload.
        if (view != null && view.title?.length == 0) {
            view.reload()
        }
    }
}
