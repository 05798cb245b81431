package app.ui

import android.view.View
import android.widget.ImageView
import app.ui.components.ButtonModel
import com.mirego.trikot.streams.reactive.a_2
import com.mirego.trikot.streams.reactive.m

/**
 * Shows a button's view model on a view for the owner's lifecycle: what every view model shows,
 * its text when it is a label on a TextView, its image (when it has one) on an ImageView, and
 * whether it is enabled when it is a button.
 */
object ButtonBinder {
    /** What a button shows while its binding has no view model: nothing (it is hidden). */
    val defaultViewModel: ViewState = ButtonModel().also { it.setHidden(m.b(true)) }

    @JvmStatic
    fun bind(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
        if (viewModel is Label) DisplayBindings.bindText(view, viewModel, lifecycleOwnerWrapper)
        else bindCommon(view, viewModel, lifecycleOwnerWrapper)
        if (view is ImageView && viewModel is ViewState) {
            a_2.c(viewModel.iconColors, lifecycleOwnerWrapper.lifecycleOwner) { icon ->
                if (icon.fallback() != null) view.setImageDrawable(DrawableFactory.create(icon, view.context, null))
            }
        }
        if (viewModel is ButtonModel) {
            a_2.c(viewModel.enabled, lifecycleOwnerWrapper.lifecycleOwner) { view.isEnabled = it }
        }
    }

    @JvmStatic
    fun bindButton(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, viewModel, lifecycleOwnerWrapper)

    @JvmStatic
    fun bindInfoButton(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bind(view, viewModel, lifecycleOwnerWrapper)
}

/** Shows a button's view model on a view (ButtonBinder.bind), in the plain and extension forms callers use. */
fun bindButton(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    ButtonBinder.bind(view, viewModel, lifecycleOwnerWrapper)

@JvmName("bindButtonOf")
fun View.bindButton(viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    ButtonBinder.bind(this, viewModel, lifecycleOwnerWrapper)
