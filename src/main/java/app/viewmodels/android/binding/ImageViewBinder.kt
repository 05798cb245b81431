package app.viewmodels.android.binding

import android.widget.ImageView
import app.ui.ImageValue
import app.ui.LifecycleOwnerWrapper
import app.ui.bindImage

/** Shows an icon's image model on an image view (as app.ui.bindImage). */
object ImageViewBinder {
    @JvmStatic
    fun bindIcon(view: ImageView, icon: ImageValue?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bindImage(view, icon, lifecycleOwnerWrapper)
}
