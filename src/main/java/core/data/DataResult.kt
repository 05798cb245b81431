package core.data

import b.d.d.b.e_2
import b.d.d.b.f_2
import b.d.d.b.g

/**
 * One state of a loaded value: still loading, a value, or an error (a value and an error may come
 * together). The app's name for the data sources' data state (e_2).
 */
typealias DataResult<T> = e_2<T>

/** The outcome of one read of a data source: its value or its error. */
typealias DataState<T, E> = g<T, E>

fun <T> DataResult<T>.value(): T? = data

fun <T> DataResult<T>.valueOrNull(): T? = data

fun <T, R> DataResult<T>.map(transform: (T?) -> R): DataResult<R> = d(transform)

/**
 * Makes the data state of an outcome.
 */
object DataResults {
    fun <T> from(outcome: DataState<T, out Throwable>): DataResult<T> = f_2.a(outcome)
}

/** The data state of this outcome. */
fun <T> DataState<T, out Throwable>.current(): DataResult<T> = DataResults.from(this)
