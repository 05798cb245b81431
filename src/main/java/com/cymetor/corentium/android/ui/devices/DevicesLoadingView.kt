/*
 * Inflates devices_loading_view into this FrameLayout at construction; the two-argument
 * constructor is the one XML inflation calls.
 */
package com.cymetor.corentium.android.ui.devices

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cymetor.pro.android.R

class DevicesLoadingView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.devices_loading_view, this, true)
    }
}
