/*
 * Binds delay and duration fields onto a DatasetMeasurementInformationView. After a null check,
 * the view's visibility follows the hidden value. Three children found by id are then bound: the
 * section title through DisplayBindings and the delay and period drop downs through
 * DropdownBinder. The layout must hold children with the ids test_option_section_title, delay and
 * period.
 */
package com.cymetor.corentium.android.binding

import android.view.View
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.measurement.start.contract.DelayAndDurationFields
import app.ui.LifecycleOwnerWrapper
import app.ui.DisplayBindings
import com.cymetor.corentium.android.R
import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMeasurementInformationView
import com.google.android.material.textfield.TextInputLayout
import com.mirego.trikot.streams.reactive.a_2

object MeasurementInfoBinder {

    fun bindDatasetMeasurementInformationView(
        datasetMeasurementInformationView: DatasetMeasurementInformationView,
        fields: DelayAndDurationFields?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        bindDatasetMeasurementInformation(datasetMeasurementInformationView, fields, lifecycleOwnerWrapper)
    }

    @BindingAdapter("information", "lifecycleOwnerWrapper")
    @JvmStatic
    fun bindDatasetMeasurementInformation(
        datasetMeasurementInformationView: DatasetMeasurementInformationView,
        fields: DelayAndDurationFields?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        // With null fields nothing is bound, and the view keeps whatever state it had.
        if (fields == null) return

        a_2.c(fields.hidden, lifecycleOwnerWrapper.lifecycleOwner) {
            // GONE rather than INVISIBLE, so a hidden section takes no space in the layout.
            datasetMeasurementInformationView.visibility = if (it) View.GONE else View.VISIBLE
        }

        fields.sectionTitle.let {
            // The title view is looked up inside this view, so the same id elsewhere on screen is
            // not touched.
            val sectionTitleLabel = datasetMeasurementInformationView.findViewById<TextView>(R.id.test_option_section_title)
            DisplayBindings.bindLabel(sectionTitleLabel, it, lifecycleOwnerWrapper)

        }
        fields.delayOptions.let {
            val delayDropdownSelect = datasetMeasurementInformationView.findViewById<TextInputLayout>(R.id.delay)
            // Delay and period drop downs are bound the same way, and DropdownBinder puts its
            // default model in place of a null one.
            DropdownBinder.bindMetaSelectView(delayDropdownSelect, it, lifecycleOwnerWrapper)
        }
        fields.durationOptions.let {
            val measurementPeriodDropdownSelect = datasetMeasurementInformationView.findViewById<TextInputLayout>(R.id.period)
            DropdownBinder.bindMetaSelectView(measurementPeriodDropdownSelect, it, lifecycleOwnerWrapper)
        }
    }
}
