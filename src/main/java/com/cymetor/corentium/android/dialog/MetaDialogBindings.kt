package com.cymetor.corentium.android.dialog

import android.graphics.Color
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.state.ScreenState
import app.ui.ButtonBinder
import app.ui.LifecycleOwnerWrapper
import app.ui.TextFormatter
import app.ui.ViewState
import com.cymetor.pro.android.R
import com.mirego.trikot.streams.reactive.a_2

/**
 * The meta dialog's binders (AlertBannerBinding calls them): its icon and colours by message type,
 * and one button per action, in order.
 */
object MetaDialogBindings {
    @JvmStatic
    fun bindAlertBackgroundStyle(view: ImageView, messageType: ScreenState.MessageType?) {
        messageType ?: return
        view.setImageResource(
            if (messageType == ScreenState.MessageType.ERROR) R.drawable.ic_login_warning else R.drawable.ic_infobutton
        )
    }

    @JvmStatic
    fun bindContainerStyle(view: ConstraintLayout, messageType: ScreenState.MessageType?) {
        messageType ?: return
        view.setBackgroundColor(if (messageType == ScreenState.MessageType.ERROR) Color.rgb(255, 235, 238) else Color.WHITE)
    }

    @JvmStatic
    fun bindActions(view: LinearLayout, actions: List<ViewState>?, lifecycleOwnerWrapper: LifecycleOwnerWrapper?) {
        view.removeAllViews()
        if (actions == null || lifecycleOwnerWrapper == null) return
        actions.forEach { action ->
            val button = Button(view.context)
            view.addView(button)
            ButtonBinder.bind(button, action, lifecycleOwnerWrapper)
            // A button given a styled text (as the first-run dialog's help link) shows it as its word.
            action.richText?.let { a_2.c(it, lifecycleOwnerWrapper.lifecycleOwner) { text -> button.text = TextFormatter.toCharSequence(text, button.context) } }
        }
    }
}
