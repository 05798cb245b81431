package app.common.ui.binding

import android.view.View
import app.ui.DisplayBindings
import app.ui.Label
import app.ui.LifecycleOwnerWrapper

/** The text binder under the name the generated binding classes call it by (TextBinderKt.bind). */
fun bind(view: View, label: Label?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    DisplayBindings.bindText(view, label, lifecycleOwnerWrapper)
