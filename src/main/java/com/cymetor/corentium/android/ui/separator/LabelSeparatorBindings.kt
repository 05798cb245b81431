/*
 * Data-binding adapter that shows a TitledModel's title in the separator's text view, using the
 * wrapped lifecycle owner, then applies the common bindings.
 */
@file:JvmName("LabelSeparatorBindings")

package com.cymetor.corentium.android.ui.separator

import android.widget.TextView
import androidx.databinding.BindingAdapter
import com.cymetor.pro.android.R
import app.dialog.TitledModel
import app.ui.LifecycleOwnerWrapper
import app.ui.bindCommon
import app.ui.bindText

@BindingAdapter("view_model", "lifecycleOwnerWrapper")
fun LabelSeparatorView.bindLabelSeparator(model: TitledModel?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // With a null model nothing is bound, not even bindCommon.
    if (model != null) {
        val view = findViewById<TextView>(R.id.button_separator_text)
        view.bindText(model.title, lifecycleOwnerWrapper)
        bindCommon(this, model, lifecycleOwnerWrapper)
    }
}
