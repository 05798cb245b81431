/*
 * Custom ConstraintLayout that inflates the alert permission layout into itself when it is built,
 * so the ids bindAlertPermission looks up exist.
 */
package com.cymetor.corentium.android.ui.permissions

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymetor.pro.android.R

class AlertPermissionView : ConstraintLayout {
    /**
     * This is the only constructor. It takes no AttributeSet, so the view cannot be inflated from
     * XML.
     */
    constructor(context: Context) : super(context) {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.view_alert_permission,this, true)
    }
}
