/*
 * A LinearLayout that inflates view_measurement into itself at construction, so the value, unit
 * and icon children exist before bindMeasurement touches them.
 */
package com.cymetor.corentium.android.ui.device

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.cymetor.pro.android.R

/**
 * Only the two-argument constructor exists, the one layout inflation calls.
 */
class MeasurementView(
    context: Context,
    attrs: AttributeSet
) : LinearLayout(context, attrs) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // attachToRoot = true puts the inflated children directly under this view.
        LayoutInflater.from(context).inflate(R.layout.view_measurement, this, true)
    }
}
