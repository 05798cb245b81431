/*
 * Both functions start AuthenticationActivity with the given URL under the "AuthenticationUrl"
 * extra. They are identical apart from their names.
 */
package com.cymetor.corentium.android.ui.login

import android.content.Context
import android.content.Intent

fun Context.startLoginProcess(url: String) {
    val intent = Intent(this, AuthenticationActivity::class.java)
    // This key must match the one that AuthenticationActivity reads in onCreate.
    intent.putExtra("AuthenticationUrl", url)
    startActivity(intent)
}

fun Context.startRegistrationProcess(url: String) {
    val intent = Intent(this, AuthenticationActivity::class.java)
    intent.putExtra("AuthenticationUrl", url)
    startActivity(intent)
}
