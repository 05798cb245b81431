/*
 * Data-binding adapter that loads a LinkedItem's url into the PdfView's pdfPreview WebView. The
 * block passed to c on the item's url runs with each url, enables JavaScript and installs a
 * PdfWebViewClient, which reloads pages that finish with an empty title. Common bindings are then
 * applied.
 */
@file:JvmName("PdfViewBindings")

package com.cymetor.corentium.android.ui.reportPreview

import android.annotation.SuppressLint
import android.webkit.WebView
import androidx.databinding.BindingAdapter
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.c
import app.dialog.LinkedItem
import app.ui.LifecycleOwnerWrapper
import app.ui.bindCommon

@BindingAdapter("pdfView", "lifecycleOwnerWrapper")
@SuppressLint("SetJavaScriptEnabled")
fun PdfView.bindPdfView(linkedItem: LinkedItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null item skips everything, including bindCommon.
    if (linkedItem != null) {
        linkedItem.url.c(lifecycleOwnerWrapper.lifecycleOwner) { url ->
            if (url.isNotEmpty()) {
                this.findViewById<WebView>(R.id.pdfPreview).apply {
                    settings.javaScriptEnabled = true
                }
                this.findViewById<WebView>(R.id.pdfPreview).apply {
                    webViewClient = PdfWebViewClient()
                    loadUrl(url)
                }
            }
        }
        bindCommon(this, linkedItem, lifecycleOwnerWrapper)
    }
}
