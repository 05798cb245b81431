/*
 * Binds a TaggedModel onto a TextInputLayout used as a drop down. A null model falls back to one
 * shared default select model. Only the model's series is handed on to TextInputBindings.bind,
 * which does the actual view work.
 */
package com.cymetor.corentium.android.binding

import androidx.databinding.BindingAdapter
import app.ui.LifecycleOwnerWrapper
import app.dialog.TaggedModel
import app.ui.forms.SelectionState
import com.google.android.material.textfield.TextInputLayout
import com.mirego.trikot.streams.reactive.m

/**
 * Binding mechanism to reflect a TaggedModel on a drop down.
 */
object DropdownBinder {
    /**
     * Built once, when the object is first used, and shared by every call that gets a null model.
     */
    private val defaultSelectModel: TaggedModel = SelectionState<String>().also {
        it.setValueFlow(m.b(true))
    }

    fun bindMetaSelectView(
        textInputLayout: TextInputLayout,
        viewModel: TaggedModel?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        bindMetaSelect(
            textInputLayout,
            viewModel,
            lifecycleOwnerWrapper
        )
    }

    @BindingAdapter("meta_select", "lifecycleOwnerWrapper")
    @JvmStatic
    fun bindMetaSelect(
        textInputLayout: TextInputLayout,
        viewModel: TaggedModel?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
    ) {
        // For example, a call with viewModel null binds defaultSelectModel.series.
        val textFieldModel = viewModel ?: defaultSelectModel

        TextInputBindings.bind(textInputLayout, textFieldModel.series, lifecycleOwnerWrapper)
    }
}
