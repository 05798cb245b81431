package com.cymetor.corentium.android.binding

import androidx.core.view.doOnPreDraw
import androidx.databinding.BindingAdapter
import app.ui.ImageHeight
import app.ui.ImageValue
import app.ui.ImageWidth
import app.ui.LifecycleOwnerWrapper
import app.ui.TextInputBindings2
import app.ui.mutable.MutableImageValue
import com.airbnb.lottie.LottieAnimationView
import app.sensors.Animatable
import com.mirego.trikot.streams.reactive.a_2
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m

/**
 * Fallback for a null animation model, shared by every view bound here.
 */
private val defaultAnimation: ImageValue = MutableImageValue().apply { Y3 { _, _ ->
    l.b()
} }.also {
    it.setHidden(m.b(true))
}

/**
 * Binding mechanism to reflect an image view model on a Lottie animation view.
 */
@BindingAdapter("meta_animation", "lifecycleOwnerWrapper")
fun bindMetaAnimation(
    animationView: LottieAnimationView,
    metaAnimation: ImageValue?,
    lifecycleOwnerWrapper: LifecycleOwnerWrapper
) {
    val imageValue = metaAnimation ?: defaultAnimation

    // bindCommon receives the given model, or the fallback when it is null.
    TextInputBindings2.bindCommon(
        animationView,
        imageValue,
        lifecycleOwnerWrapper
    )

    // The view size is only known once it is about to be drawn
    animationView.doOnPreDraw {
        // doOnPreDraw runs once, so the width and height passed in come from the first layout and
        // later resizes do not request a new flow.
        a_2.c(
            imageValue.flowFor(
                ImageWidth(animationView.width),
                ImageHeight(animationView.height)
            ),
            lifecycleOwnerWrapper.lifecycleOwner
        ) { imageFlow ->
            imageFlow.imageResource?.let {
                // Any drawable that is not an Animatable throws ClassCastException here.
                val animatable = it as Animatable
                val resource = animatable.resourceId(animationView.context)
                // Without a resolved id, the current animation is left unchanged.
                if (resource != null) {
                    animationView.setAnimation(resource)
                    animationView.playAnimation()
                }
            }
        }
    }
}
