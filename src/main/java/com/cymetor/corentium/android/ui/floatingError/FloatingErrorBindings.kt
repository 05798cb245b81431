/*
 * Fills a FloatingError from an ItemHeader. The title and the result of subtitle() go to the title
 * and description text views, and the icon goes to the image view. The floating error view itself
 * is then bound to the whole header. A null header returns early, so the view keeps what it last
 * showed.
 */
@file:JvmName("FloatingErrorBindings")

package com.cymetor.corentium.android.ui.floatingError

import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.BindingAdapter

import app.devices.view.item.ItemHeader
import app.ui.LifecycleOwnerWrapper
import app.ui.bindImage
import app.ui.bindText
import app.ui.bindViewModel

import com.cymetor.corentium.android.ViewIds

@BindingAdapter("error", "lifecycleOwnerWrapper")
fun bindFloatingError(floatingError: FloatingError, error: ItemHeader?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    error ?: return
    val errorTitle = floatingError.findViewById<TextView>(ViewIds.title)
    errorTitle.bindText(error.title, lifecycleOwnerWrapper)
    val errorDescription = floatingError.findViewById<TextView>(ViewIds.description)
    // subtitle is a function here, called once for each run of this adapter, and its result is
    // what gets bound.
    errorDescription.bindText(error.subtitle(), lifecycleOwnerWrapper)
    val errorImage = floatingError.findViewById<ImageView>(ViewIds.image)
    errorImage.bindImage(error.icon, lifecycleOwnerWrapper)
    floatingError.bindViewModel(error, lifecycleOwnerWrapper)
}
