package com.cymetor.corentium.android.binding

import android.view.View
import android.widget.TextView
import app.dialog.ToggleItem
import app.ui.LifecycleOwnerWrapper
import app.ui.Model
import app.ui.bindCommon
import com.google.android.material.textfield.TextInputLayout
import com.mirego.trikot.streams.reactive.a_2

/**
 * Shows a text field's model on an input: its text in the layout's edit text (or the text view) and
 * whether it is enabled; any other view model shows what every view model has.
 */
object TextInputBindings {
    @JvmStatic
    fun bind(view: View, model: Any?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
        val lifecycleOwner = lifecycleOwnerWrapper.lifecycleOwner
        if (model is ToggleItem) {
            val textView = (view as? TextInputLayout)?.editText ?: view as? TextView
            a_2.c(model.labelText, lifecycleOwner) { text -> textView?.setText(text) }
            a_2.c(model.isEnabled, lifecycleOwner) { enabled -> view.isEnabled = enabled }
        } else if (model is Model) {
            bindCommon(view, model, lifecycleOwnerWrapper)
        }
    }

    @JvmStatic
    fun bindInputText(view: View, model: Any?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, model, lifecycleOwnerWrapper)

    @JvmStatic
    fun bindTextInput(view: View, model: Any?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, model, lifecycleOwnerWrapper)
}
