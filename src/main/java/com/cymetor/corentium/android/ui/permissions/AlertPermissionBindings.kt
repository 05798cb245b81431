/*
 * Data binding adapter that fills an AlertPermissionView from an IconItem. The label goes to the
 * message text, the icon goes to the image view, and bindCommon gets the whole view and item. Each
 * of them is bound with the given lifecycle owner wrapper.
 */
package com.cymetor.corentium.android.ui.permissions

import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.BindingAdapter
import app.permission.api.IconItem
import app.ui.LifecycleOwnerWrapper
import app.ui.bindCommon
import app.ui.bindImage
import app.ui.bindText
import com.cymetor.corentium.android.ViewIds

@BindingAdapter("permission", "lifecycleOwnerWrapper")
fun bindAlertPermission(view: AlertPermissionView, permissionItem: IconItem?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    // When the item is null, nothing is bound and the view keeps what it showed before.
    permissionItem?.let { permission ->
        view.apply {
            findViewById<TextView>(ViewIds.permission_message).bindText(permission.label, lifecycleOwnerWrapper)
            bindImage(findViewById<ImageView>(ViewIds.permission_icon), permission.icon, lifecycleOwnerWrapper)
            bindCommon(this, permission, lifecycleOwnerWrapper)
        }
    }
}
