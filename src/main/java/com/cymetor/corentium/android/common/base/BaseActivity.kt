package com.cymetor.corentium.android.common.base

import androidx.appcompat.app.AppCompatActivity

/** The app's activities that show a bound screen extend this. */
open class BaseActivity : AppCompatActivity()
