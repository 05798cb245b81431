// Stand-in for Trikot foundation's atomic references (obfuscated b.d.d.c.b): b_2 holds one value
// and swaps it only from an expected value; a_2 holds an immutable list swapped the same way. The
// tree names them app.concurrent.ExecutableTracker/LinearReference and ByteArrayAccumulator/AtomicList.
package b.d.d.c.b

import java.util.concurrent.atomic.AtomicReference

open class b_2<T>(initialValue: T) {
    private val reference = AtomicReference(initialValue)

    /** compareAndSet: sets the new value if the current one is the expected one. */
    fun a(expected: T, newValue: T): Boolean = reference.compareAndSet(expected, newValue)

    /** The current value. */
    fun b(): T = reference.get()

    /** setOrThrow: like a, but a current value other than the expected one is an error. */
    fun c(expected: T, newValue: T) {
        check(a(expected, newValue)) { "The value changed before it could be replaced" }
    }

    val value: T get() = b()
    fun get(): T = b()
    fun compareAndSet(expected: T, newValue: T): Boolean = a(expected, newValue)
    fun replace(expected: T, newValue: T) = c(expected, newValue)
}

open class a_2<T> {
    private val reference = AtomicReference<List<T>>(emptyList())

    private fun update(block: (List<T>) -> List<T>) {
        while (true) {
            val current = reference.get()
            if (reference.compareAndSet(current, block(current))) return
        }
    }

    /** Adds one item at the end. */
    fun a(item: T) = update { it + item }

    /** Adds the items at the end. */
    fun b(items: List<T>) = update { it + items }

    /** The current list. */
    fun c(): List<T> = reference.get()

    /** Removes the item. */
    fun e(item: T) = update { it - item }

    fun add(item: T) = a(item)
    fun remove(item: T) = e(item)
    fun removeAll(items: List<T>) = update { current -> current.filter { it !in items } }
    val values: List<T> get() = c()
    val items: List<T> get() = c()
    val snapshot: List<T> get() = c()
}

object d_2 {
    /** freeze: values are shared between threads as they are on the JVM, so this returns it. */
    fun <T> a(value: T): T = value
}

/** freeze, as a top-level function (d_2 is its file class). */
fun <T> a(value: T): T = d_2.a(value)
