/*
 * Data binding adapter that fills a PermissionView from an AnimationDialogItem. The item's header,
 * message, animation and action button each go to the child view with the matching id, and all of
 * them are bound with the same lifecycle owner wrapper. bindCommon then gets the whole view and
 * item, after the parts are bound.
 */
package com.cymetor.corentium.android.ui.permissions

import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.permission.dialog.AnimationDialogItem
import app.ui.LifecycleOwnerWrapper
import app.ui.bindButton
import app.ui.bindCommon
import app.ui.bindText
import com.airbnb.lottie.LottieAnimationView
import com.cymetor.corentium.android.ViewIds
import com.cymetor.corentium.android.binding.bindMetaAnimation as bindAnimation
import com.google.android.material.button.MaterialButton

@BindingAdapter("permissionView", "lifecycleOwnerWrapper")
fun bindPermissionView(
        view: PermissionView,
        item: AnimationDialogItem?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper
) {
    // When the item is null, nothing is bound and the view keeps whatever it showed before.
    item?.let { permission ->
        view.apply {
            findViewById<TextView>(ViewIds.message_header).bindText(
                    permission.header,
                    lifecycleOwnerWrapper
            )
            findViewById<TextView>(ViewIds.message).bindText(
                    permission.message,
                    lifecycleOwnerWrapper
            )
            // bindAnimation is bindMetaAnimation imported under a shorter name; it binds the
            // item's animation to the Lottie view.
            bindAnimation(
                    findViewById<LottieAnimationView>(ViewIds.image_background),
                    permission.animation,
                    lifecycleOwnerWrapper
            )

            // The item's generic action button is bound to the view with the bluetooth settings
            // id, so the action the item holds decides what this button does.
            bindButton(
                    findViewById<MaterialButton>(ViewIds.bluetooth_settings_button),
                    permission.actionButton,
                    lifecycleOwnerWrapper
            )
            bindCommon(this, permission, lifecycleOwnerWrapper)
        }
    }
}
