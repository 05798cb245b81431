package app.ui

import android.view.View
import android.widget.TextView
import com.mirego.trikot.streams.reactive.a_2

/**
 * Shows a label on a view for the owner's lifecycle: what every view model shows (bindCommon),
 * and its text when the view is a TextView. A null label leaves the view as it is.
 */
object DisplayBindings {
    @JvmStatic
    fun bindText(view: View, label: Label?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
        label ?: return
        bindCommon(view, label, lifecycleOwnerWrapper)
        if (view is TextView) {
            a_2.c(label.text, lifecycleOwnerWrapper.lifecycleOwner) { text -> view.text = text }
        }
    }

    @JvmStatic
    fun bindLabel(view: View, label: Label?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bindText(view, label, lifecycleOwnerWrapper)

    @JvmStatic
    fun bind(view: View, label: Label?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bindText(view, label, lifecycleOwnerWrapper)
}

fun TextView.bindText(label: Label?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    DisplayBindings.bindText(this, label, lifecycleOwnerWrapper)
