/*
 * Opens WelcomeActivity from any Context, either directly or through WelcomeNavigator, which only
 * delegates to the function.
 */
package com.cymetor.corentium.android.ui.welcome

import android.content.Context
import android.content.Intent

fun startWelcomeActivity(context: Context) {
    context.startActivity(Intent(context, WelcomeActivity::class.java))
}

object WelcomeNavigator {
    fun openWelcome(context: Context) = startWelcomeActivity(context)
}
