/*
 * A ViewModel that fetches the app component's cookie manager once, at construction, and exposes
 * it to AuthenticationActivity.
 */
package com.cymetor.corentium.android.ui.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import app.cookies.CookieManager
import com.cymetor.corentium.android.App

class AuthenticationViewModel(
    application: Application
) : AndroidViewModel(application) {

    val repository: CookieManager = App.instance.component.cookieManager()
}
