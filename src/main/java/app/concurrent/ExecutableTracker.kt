package app.concurrent

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one value that threads replace only from the value they last saw.
 */
class ExecutableTracker<T>(initialValue: T) {
    private val reference = AtomicReference(initialValue)

    val value: T get() = reference.get()

    fun get(): T = reference.get()

    fun compareAndSet(expected: T, newValue: T): Boolean = reference.compareAndSet(expected, newValue)
}
