/*
 * Holds a value only weakly, so reading it gives null once the value has been collected.
 */
package app.cache

import java.lang.ref.WeakReference

class WeakHolder<T : Any>(value: T) {
    private var reference: WeakReference<T> = WeakReference(value)

    val value: T?
        get() = reference.get()
}
