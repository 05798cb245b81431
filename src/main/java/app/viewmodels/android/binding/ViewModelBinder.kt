package app.viewmodels.android.binding

import android.view.View
import app.ui.LifecycleOwnerWrapper
import app.ui.Model
import app.ui.bindCommon

/** Shows what every view model has (hidden, alpha, action) on the view that holds a form's fields. */
object ViewModelBinder {
    @JvmStatic
    fun bindFields(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
        bindCommon(view, viewModel, lifecycleOwnerWrapper)
}
