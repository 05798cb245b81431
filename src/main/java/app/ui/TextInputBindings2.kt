package app.ui

import android.view.View

/**
 * Shows what every view model has (hidden, alpha, action) on a view, under the names the binding
 * classes and binding adapters call it by.
 */
object TextInputBindings2 {
    @JvmStatic
    fun bindCommon(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        app.ui.bindCommon(view, viewModel, lifecycleOwnerWrapper)

    @JvmStatic
    fun bind(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        app.ui.bindCommon(view, viewModel, lifecycleOwnerWrapper)

    @JvmStatic
    fun bindView(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        app.ui.bindCommon(view, viewModel, lifecycleOwnerWrapper)

    @JvmStatic
    fun bindItem(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        app.ui.bindCommon(view, viewModel, lifecycleOwnerWrapper)
}
