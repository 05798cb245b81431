/*
 * A ConstraintLayout that attaches view_dataset_measurement_information as its own children at
 * construction; JvmOverloads supplies constructors for code and for XML inflation with attributes
 * or a style.
 */
package com.cymetor.corentium.android.ui.datasetMetadata

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.cymetor.pro.android.R

class DatasetMeasurementInformationView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Its binding adapter finds the inflated children by id.
        LayoutInflater.from(context).inflate(R.layout.view_dataset_measurement_information, this, true)
    }
}
