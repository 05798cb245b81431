package core.data

import b.d.d.b.f_2
import b.d.d.b.g

/**
 * One state of a loaded value: still loading, a value, or an error (a value and an error may come
 * together).
 */
data class DataResult<T>(val isLoading: Boolean, val data: T?, val error: Throwable?) {
    fun value(): T? = data

    fun valueOrNull(): T? = data

    fun <R> map(transform: (T) -> R): DataResult<R> = DataResult(isLoading, data?.let(transform), error)

    /** The data (a), and the data mapped, null or not (d): the names the data-source callers use. */
    fun a(): T? = data

    fun <R> d(transform: (T?) -> R?): DataResult<R> = DataResult(isLoading, transform(data), error)

    companion object {
        fun <T> loading(): DataResult<T> = DataResult(true, null, null)

        fun <T> error(error: Throwable): DataResult<T> = DataResult(false, null, error)
    }
}

/** The outcome of one read of a data source: its value or its error. */
typealias DataState<T, E> = g<T, E>

val <T> DataResult<T>.value: T? get() = data

/**
 * Makes the data state of an outcome.
 */
object DataResults {
    fun <T> from(outcome: DataState<T, out Throwable>): DataResult<T> = f_2.a(outcome)
}

/** The data state of this outcome. */
fun <T> DataState<T, out Throwable>.current(): DataResult<T> = DataResults.from(this)
