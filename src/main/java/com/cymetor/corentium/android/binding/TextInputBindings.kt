package com.cymetor.corentium.android.binding

import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import app.dialog.ToggleItem
import app.ui.LifecycleOwnerWrapper
import app.ui.Model
import app.ui.bindCommon
import b.d.d.g.z.e_2
import com.google.android.material.textfield.TextInputLayout
import com.mirego.trikot.streams.reactive.a_2
import java.util.WeakHashMap

/**
 * Shows a text field's model on an input: its label as the hint, what the user typed (written back
 * as they type), its message as the error, its kind of input, and whether it takes typing (a field
 * that does not, such as a selection, still runs its action when tapped); any other view model
 * shows what every view model has.
 */
object TextInputBindings {
    @JvmStatic
    fun bind(view: View, model: Any?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
        val lifecycleOwner = lifecycleOwnerWrapper.lifecycleOwner
        if (model is ToggleItem) {
            val layout = view as? TextInputLayout
            val textView = layout?.editText ?: view as? TextView
            a_2.c(model.displayValue, lifecycleOwner) { label ->
                if (layout != null) layout.hint = label else textView?.hint = label
            }
            // An input set to null (an empty stored field) shows empty.
            a_2.c(model.hint, lifecycleOwner) { text: String? ->
                if (textView != null && textView.text.toString() != text.orEmpty()) textView.text = text.orEmpty()
            }
            if (textView != null) {
                textWatchers.remove(textView)?.let { textView.removeTextChangedListener(it) }
                val watcher = object : TextWatcher {
                    override fun afterTextChanged(editable: Editable?) = model.onValueChanged(editable.toString())
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                }
                textView.addTextChangedListener(watcher)
                textWatchers[textView] = watcher
            }
            a_2.c(model.labelText, lifecycleOwner) { message -> layout?.error = message.ifEmpty { null } }
            a_2.c(model.inputType, lifecycleOwner) { inputType -> textView?.inputType = inputTypes.getValue(inputType) }
            a_2.c(model.isEnabled, lifecycleOwner) { enabled ->
                textView?.isFocusable = enabled
                textView?.isFocusableInTouchMode = enabled
            }
            bindCommon(view, model, lifecycleOwnerWrapper)
            if (textView != null && textView !== view) bindCommon(textView, model, lifecycleOwnerWrapper)
        } else if (model is Model) {
            bindCommon(view, model, lifecycleOwnerWrapper)
        }
    }

    private val textWatchers = WeakHashMap<TextView, TextWatcher>()

    private val inputTypes = mapOf(
        e_2.TEXT to InputType.TYPE_CLASS_TEXT,
        e_2.MULTILINE to (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_MULTI_LINE),
        e_2.NUMBER to InputType.TYPE_CLASS_NUMBER,
        e_2.PHONE_NUMBER to InputType.TYPE_CLASS_PHONE,
        e_2.EMAIL to (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS),
    )

    @JvmStatic
    fun bindInputText(view: View, model: Any?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, model, lifecycleOwnerWrapper)

    @JvmStatic
    fun bindTextInput(view: View, model: Any?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, model, lifecycleOwnerWrapper)
}
