package app.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.mirego.trikot.streams.cancellable.CancellableManager

/**
 * The lifecycle owner a binding works for: the subscriptions its binders open end when the owner
 * is destroyed.
 */
class LifecycleOwnerWrapper(val lifecycleOwner: LifecycleOwner) {
    fun lifecycle(): Lifecycle = lifecycleOwner.lifecycle

    fun cancellableManager(): CancellableManager {
        val cancellableManager = CancellableManager()
        lifecycleOwner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) cancellableManager.cancel()
        })
        return cancellableManager
    }
}
