/*
 * A ConstraintLayout that inflates view_radon_measurement into itself when created. This gives
 * RadonMeasurementViewBindings its value, unit, title and icon children.
 */
package com.cymetor.corentium.android.ui.device

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymetor.pro.android.R

class RadonMeasurementView(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(context, attrs) {

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        // attachToRoot = true puts the inflated children directly under this ConstraintLayout.
        LayoutInflater.from(context).inflate(R.layout.view_radon_measurement, this, true)
    }
}
