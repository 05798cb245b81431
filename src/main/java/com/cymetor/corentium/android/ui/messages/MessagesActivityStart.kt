/*
 * Adds a Context extension that opens MessagesActivity with a plain explicit intent.
 */
package com.cymetor.corentium.android.ui.messages

import android.content.Context
import android.content.Intent

fun Context.startMessagesActivity(): Unit = startActivity(Intent(this, MessagesActivity::class.java))
