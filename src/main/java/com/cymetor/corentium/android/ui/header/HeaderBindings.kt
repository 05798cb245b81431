/*
 * Data-binding adapter that fills a HeaderView from a CardContent: title, subtitle and button are
 * each bound through the app's binding helpers under the given lifecycle owner wrapper, and then
 * the whole header is bound to the content.
 */
@file:JvmName("HeaderBindings")

package com.cymetor.corentium.android.ui.header

import android.widget.Button
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.dialog.CardContent
import app.ui.ButtonBinder
import app.ui.DisplayBindings
import app.ui.LifecycleOwnerWrapper
import app.ui.TextInputBindings2
import com.cymetor.corentium.android.ViewIds

@BindingAdapter("header", "lifecycleOwnerWrapper")
fun bindHeader(header: HeaderView, content: CardContent?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // A null content binds nothing and leaves the header's views as they are.
    if (content != null) {
        val headerText = header.findViewById<TextView>(ViewIds.title)
        DisplayBindings.bindText(headerText, content.title, lifecycleOwnerWrapper)

        val subHeaderText = header.findViewById<TextView>(ViewIds.subTitle)
        // The subtitle shows the content's footer value.
        DisplayBindings.bindText(subHeaderText, content.footer, lifecycleOwnerWrapper)

        val headerButton = header.findViewById<Button>(ViewIds.button)
        // The button takes the content's content value.
        ButtonBinder.bindButton(headerButton, content.content, lifecycleOwnerWrapper)

        TextInputBindings2.bindView(header, content, lifecycleOwnerWrapper)
    }
}
