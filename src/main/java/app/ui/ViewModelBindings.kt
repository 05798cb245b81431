package app.ui

import android.view.View
import b.d.d.g.z.h
import com.mirego.trikot.streams.reactive.a_2

/**
 * Shows what every view model has on a view for the owner's lifecycle: the view is hidden while
 * the model is, takes its alpha, and runs its action when tapped; without an action it takes no
 * taps, so they reach the row around it. A null model leaves the view as it is.
 */
fun bindCommon(view: View, viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) {
    viewModel ?: return
    val lifecycleOwner = lifecycleOwnerWrapper.lifecycleOwner
    a_2.c(viewModel.hidden, lifecycleOwner) { hidden ->
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }
    a_2.c(viewModel.alpha, lifecycleOwner) { alpha -> view.alpha = alpha }
    a_2.c(viewModel.action, lifecycleOwner) { action ->
        view.setOnClickListener(if (action == h.None) null else View.OnClickListener { action.execute(it) })
        view.isClickable = action != h.None
    }
}

fun View.bindViewModel(viewModel: Model?, lifecycleOwnerWrapper: LifecycleOwnerWrapper) =
    bindCommon(this, viewModel, lifecycleOwnerWrapper)
