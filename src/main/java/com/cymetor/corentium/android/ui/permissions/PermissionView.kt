/*
 * Custom ConstraintLayout that inflates the Bluetooth-deactivated layout into itself;
 * bindPermissionView then fills its header, message, animation and settings button.
 */
package com.cymetor.corentium.android.ui.permissions

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymetor.pro.android.R

class PermissionView : ConstraintLayout {
    /**
     * This constructor takes an AttributeSet, which lets the view be declared in XML layouts.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_bluetooth_deactivated,this, true)
    }
}
