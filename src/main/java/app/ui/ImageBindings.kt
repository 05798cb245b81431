package app.ui

import android.widget.ImageView
import com.cymetor.corentium.android.enummap.IconResolverHolder
import com.mirego.trikot.streams.reactive.a_2

/**
 * Shows an image model on an image view for the owner's lifecycle: the drawable that the installed
 * image resolver gives for each image resource the model publishes (none when it gives none), then
 * what every view model has. A null model leaves the view as it is.
 */
fun bindImage(view: ImageView, image: ImageValue?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    image ?: return
    a_2.c(image.flowFor(ImageWidth(view.width), ImageHeight(view.height)), lifecycleOwnerWrapper.lifecycleOwner) { flow ->
        val resource = flow.imageResource ?: flow.placeholderImageResource
        val drawableId = resource?.let { IconResolverHolder.imageResolver.a(it, view.context) }
        if (drawableId == null) view.setImageDrawable(null) else view.setImageResource(drawableId)
    }
    bindCommon(view, image, lifecycleOwnerWrapper)
}

@JvmName("bindImageOf")
fun ImageView.bindImage(image: ImageValue?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    bindImage(this, image, lifecycleOwnerWrapper)
