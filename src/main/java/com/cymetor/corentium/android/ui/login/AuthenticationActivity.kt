/*
 * Hosts a login web page in a WebView and passes the page's cookies to the shared cookie
 * repository. Before loading the page, it clears all cookies and web storage, then loads the URL
 * from the AuthenticationUrl extra. After each history update, it parses the cookies for the
 * current URL into SessionCookie pairs and hands them to the repository. When the repository calls
 * onUpdate, the activity finishes its task stack and opens the dashboard.
 */
package com.cymetor.corentium.android.ui.login

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebStorage
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import app.cookies.Callback
import app.models.SessionCookie
import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.ui.devices.startDashboardActivity
import com.cymetor.pro.android.R
import java.net.HttpCookie

class AuthenticationActivity: AppCompatActivity(), Callback {

    /**
     * Being lazy, the view model and this activity's callback registration are created only on
     * first access, which is the first history update or onDestroy.
     */
    private val viewModel by lazy {
        ViewModelProvider(this)[AuthenticationViewModel::class.java].apply {
            this.repository.callback.set(this@AuthenticationActivity)
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_authentication)

        findViewById<WebView>(ViewIds.webView).settings.javaScriptEnabled = true
        findViewById<WebView>(ViewIds.webView).settings.domStorageEnabled = true


        // Wiping cookies and storage means the page starts with no earlier session. The result of
        // the wipe is ignored.
        CookieManager.getInstance().removeAllCookies(NoOpBooleanCallback)
        WebStorage.getInstance().deleteAllData()

        val webViewClient = object : WebViewClient() {
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)

                // For example, "a=1; b=2" splits into "a=1" and "b=2", which become
                // SessionCookie("a","1") and SessionCookie("b","2"). With no cookie string the
                // list is empty.
                val cookies = CookieManager.getInstance().getCookie(url)?.let {
                    it.split(";").map { part -> part.trim() }.filter { part -> part.isNotEmpty() }
                        .flatMap { part -> HttpCookie.parse(part) }
                        .map { SessionCookie(it.name, it.value) }
                }.orEmpty()

                viewModel.repository.updateCookies(url, cookies)
            }
        }
        findViewById<WebView>(ViewIds.webView).webViewClient = webViewClient

        val url = intent.extras?.getString("AuthenticationUrl")

        // Callers must put the AuthenticationUrl extra, as the launcher functions do, because a
        // missing extra makes the !! throw.
        findViewById<WebView>(ViewIds.webView).loadUrl(url!!)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback stops the repository from calling back into this destroyed
        // activity.
        viewModel.repository.callback.set(null)
    }

    override fun onUpdate() {
        // This finishes this activity and the ones beneath it in the task before the dashboard
        // starts.
        ActivityCompat.finishAffinity(this)

        startDashboardActivity()
    }

    /**
     * A do-nothing callback for the removeAllCookies result.
     */
    private object NoOpBooleanCallback : ValueCallback<Boolean> {
        override fun onReceiveValue(value: Boolean?) = Unit
    }
}
