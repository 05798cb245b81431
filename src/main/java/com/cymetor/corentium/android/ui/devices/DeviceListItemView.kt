/*
 * A FrameLayout that inflates view_device_list_item into itself; its one constructor takes the
 * context and attributes, as XML inflation calls it.
 */
package com.cymetor.corentium.android.ui.devices

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.cymetor.pro.android.R

class DeviceListItemView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_device_list_item, this, true)
    }
}
