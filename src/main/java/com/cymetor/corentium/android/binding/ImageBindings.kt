@file:JvmName("ImageBindings")

package com.cymetor.corentium.android.binding

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.databinding.BindingAdapter
import app.ui.Button2
import app.ui.ImageValue
import app.ui.LifecycleOwnerWrapper
import app.ui.TextInputBindings2
import app.dialog.ValueModel
import app.ui.forms.ProgressState
import com.mirego.trikot.streams.reactive.a_2
import com.mirego.trikot.streams.reactive.m

/**
 * Fallback for a null progress model, shared by every progress bar bound here.
 */
private val defaultProgressModel: ValueModel =
    ProgressState().also {
        it.setHidden(m.b(true))
    }

@BindingAdapter("progress_view_model", "lifecycleOwnerWrapper")
fun bindProgress(
    view: ProgressBar,
    progressModel: ValueModel?,
    lifecycleOwnerWrapper: LifecycleOwnerWrapper
) {
    val model: ValueModel = progressModel ?: defaultProgressModel

    TextInputBindings2.bindCommon(view, model, lifecycleOwnerWrapper)
    // The value is a fraction: 0.425 becomes progress 42 on the default 0 to 100 scale. No value
    // (null) leaves the bar as it is.
    a_2.c(model.value, lifecycleOwnerWrapper.lifecycleOwner) { float ->
        float?.let { view.progress = (it.toFloat()*100).toInt() }
    }
}

/** Shows an image model on an image view (as Button2.bindImage). */
@JvmOverloads
fun bindImage(
    view: ImageView,
    image: ImageValue?,
    lifecycleOwnerWrapper: LifecycleOwnerWrapper,
    scaleType: ImageView.ScaleType? = null,
    contentDescription: String? = null
) = Button2.bindImage(view, image, lifecycleOwnerWrapper, scaleType, contentDescription)
