package app.presentation

/**
 * Holds a weak reference to a value.
 */
open class StateHolder<T> {
    private val valueRef = b.d.d.c.b.b_2<b.d.d.c.d.a_2<T>?>(null)

    protected val value: T? get() = valueRef.b()?.a()

    fun setValue(value: T?) {
        val oldValue = valueRef.b()
        // A null value clears the reference instead of being wrapped.
        val newValue = value?.let { b.d.d.c.d.a_2<T>(it) }
        valueRef.c(oldValue, newValue)
    }
}
