/*
 * Shows a screen whose list and web view are driven by a ScreenPresenter taken from
 * MessagesViewModel, and lets that presenter close or restart the screen through the Listener
 * callbacks. onCreate binds the layout, sets up the web view and connects presenter values to it:
 * each message value is loaded as a URL, and each isLoading value decides whether the web view is
 * shown. The activity puts itself in the presenter's callback the first time viewModel is read,
 * and clears it in onDestroy so the callback does not keep pointing at a destroyed activity.
 */
package com.cymetor.corentium.android.ui.messages

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.webkit.CookieManager
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.screen.Listener
import app.ui.LifecycleOwnerWrapper
import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.common.base.BaseActivity
import com.cymetor.corentium.android.binding.list.ListBindings
import com.cymetor.corentium.android.common.dialog.observeMetaDialog
import com.cymetor.corentium.android.databinding.MessagesBaseBinding
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.c

class MessagesActivity : BaseActivity(), Listener {
    private lateinit var binding: MessagesBaseBinding
    /**
     * The callback is set only as a side effect of the first read, which onCreate makes in
     * binding.setMessages. After a rotation, ViewModelProvider returns the same view model, and
     * the new activity sets itself on the same presenter.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(MessagesViewModel::class.java).also { it.repository.callback.set(this) } }

    // Restarts this screen
    override fun onReload() {
        // runOnUiThread lets the presenter call this from any thread. The new instance is started
        // only after this one is told to finish.
        runOnUiThread { finish(); startMessagesActivity() }
    }

    override fun onClose() {
        runOnUiThread { finish() }
    }

    override fun onBackPressed() {
        val webView = findViewById<WebView>(ViewIds.messageWebView)

        // Back first hides a visible web view and asks the presenter to retry, and the activity
        // stays open. Back leaves the screen only when the web view is not visible.
        if(webView.visibility == View.VISIBLE) {
            viewModel.repository.retry()
            setWebViewShown(false)
        } else
            super.onBackPressed()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before messageWebView is looked up, because the web view is
        // found in this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_messages)
        binding.lifecycleOwner = this
        binding.setViewModel(LifecycleOwnerWrapper(this))
        binding.setMessages(viewModel)
        binding.list.adapter = ListBindings.createAdapter(this)
        val webClient = MessagesWebViewClient()
        val wv = findViewById<WebView>(ViewIds.messageWebView)
        wv.webViewClient = webClient
        val webSettings = wv.settings
        webSettings.userAgentString = viewModel.repository.subtitle
        wv.settings.javaScriptEnabled = true
        wv.settings.domStorageEnabled = true
        // This is a static WebView setting, so it applies to every web view in the app and not
        // only to this one.
        WebView.setWebContentsDebuggingEnabled(false)

        viewModel.repository.titleText.c(this) { title ->
            CookieManager.getInstance().setCookie("${viewModel.repository.screenId}/", title) }
        viewModel.repository.message.c(this) { message -> findViewById<WebView>(ViewIds.messageWebView).loadUrl(message) }
        viewModel.repository.isLoading.c(this) { isLoading -> setWebViewShown(isLoading) }

        observeMetaDialog(viewModel.repository.observeState(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without this, the presenter's callback would still hold this activity after it is
        // destroyed.
        viewModel.repository.callback.set(null)
    }

    class MessagesWebViewClient : WebViewClient()

    // Fades the web view in or out
    private fun setWebViewShown(showWebView: Boolean) {
        val wv = findViewById<WebView>(ViewIds.messageWebView)
        wv.visibility = View.VISIBLE
        wv.startAnimation(
            AnimationUtils.loadAnimation(baseContext,
                if (showWebView) R.anim.fragment_fade_enter else R.anim.fragment_fade_exit)
        )
        wv.visibility = if (showWebView) View.VISIBLE else View.GONE
    }
}
