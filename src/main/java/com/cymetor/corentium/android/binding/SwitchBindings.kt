package com.cymetor.corentium.android.binding

import android.widget.CompoundButton
import app.measurement.start.contract.CheckableItem
import app.ui.DisplayBindings
import app.ui.LifecycleOwnerWrapper
import com.mirego.trikot.streams.reactive.a_2

/**
 * Shows a checkable item on a switch: its label, what every view model has, whether it is on and
 * whether it takes a toggle; the user's toggle goes back to the item through its callback.
 */
object SwitchBindings {
    @JvmStatic
    fun bind(view: CompoundButton, item: CheckableItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
        item ?: return
        DisplayBindings.bindText(view, item, lifecycleOwnerWrapper)
        a_2.c(item.isChecked(), lifecycleOwnerWrapper.lifecycleOwner) { checked -> view.isChecked = checked }
        a_2.c(item.isEnabled, lifecycleOwnerWrapper.lifecycleOwner) { enabled -> view.isEnabled = enabled }
        a_2.c(item.selectionItems(), lifecycleOwnerWrapper.lifecycleOwner) { callback ->
            view.setOnCheckedChangeListener { _, checked -> callback.perform(checked) }
        }
    }

    @JvmStatic
    fun bindSwitch(view: CompoundButton, item: CheckableItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, item, lifecycleOwnerWrapper)
}
