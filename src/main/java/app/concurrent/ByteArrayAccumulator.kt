package app.concurrent

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Collects items from any thread, in the order they are added.
 */
class ByteArrayAccumulator<T> {
    private val items = CopyOnWriteArrayList<T>()

    val values: List<T> get() = items.toList()

    fun add(item: T) {
        items.add(item)
    }

    fun removeAll(removed: List<T>) {
        items.removeAll(removed)
    }
}
