package app.ui

import android.widget.ImageView

/**
 * Shows an image model on an image view (as bindImage), under the names the binding classes call
 * it by. The generated classes also pass the two optional attributes of the image adapter, the
 * scale type and the content description, which apply to the view when a layout sets them.
 */
object Button2 {
    @JvmStatic
    @JvmOverloads
    fun bindImage(
        view: ImageView,
        image: ImageValue?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper,
        scaleType: ImageView.ScaleType? = null,
        contentDescription: String? = null
    ) {
        scaleType?.let { view.scaleType = it }
        contentDescription?.let { view.contentDescription = it }
        app.ui.bindImage(view, image, lifecycleOwnerWrapper)
    }

    @JvmStatic
    @JvmOverloads
    fun bind(
        view: ImageView,
        image: ImageValue?,
        lifecycleOwnerWrapper: LifecycleOwnerWrapper,
        scaleType: ImageView.ScaleType? = null,
        contentDescription: String? = null
    ) = bindImage(view, image, lifecycleOwnerWrapper, scaleType, contentDescription)
}
