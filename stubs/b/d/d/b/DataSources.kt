// Stand-in for Trikot's data sources (obfuscated b.d.d.b): d_2 is a request (a() its cache key,
// b() its cache policy a_2), c_2 a data source that reads (a) and saves (b) the value for a
// request, g the outcome of a read (g.a.a data, g.a.c error), e_2 the data state
// (loading, data, error) that f_2.a, or a, makes of an outcome.
package b.d.d.b

import org.reactivestreams.Publisher

interface d_2 {
    fun a(): Any
    fun b(): a_2

    /** Cache policy: use the cached value, or read it again. */
    enum class a_2 { USE_CACHE, REFRESH_CACHE }
}

interface c_2<R : d_2, T> {
    fun a(request: R): Publisher<g<T, Throwable>>
    fun b(request: R, data: T?)

    fun read(request: R): Publisher<g<T, Throwable>> = a(request)
    fun execute(request: R): Publisher<g<T, Throwable>> = a(request)
    fun load(key: R): Publisher<g<T, Throwable>> = a(key)
    fun save(request: R, data: T?) = b(request, data)
}

sealed class g<T, E> {
    class Data<T, E>(val value: T) : g<T, E>()
    class Error<T, E>(val error: E) : g<T, E>()

    companion object a {
        fun <T, E> a(data: T): g<T, E> = Data(data)
        fun <T, E> c(error: E): g<T, E> = Error(error)
    }
}

/** A data state: still loading, the data, or the error. a() is the data; d maps it. */
data class e_2<T>(val isLoading: Boolean, val data: T?, val error: Throwable?) {
    fun a(): T? = data

    val value: T? get() = data

    fun <R> d(block: (T?) -> R?): e_2<R> = e_2(isLoading, block(data), error)
}

object f_2 {
    fun <T> a(outcome: g<T, out Throwable>): e_2<T> = when (outcome) {
        is g.Data -> e_2(false, outcome.value, null)
        is g.Error -> e_2(false, null, outcome.error)
    }
}

@JvmName("fromOutcome")
fun <T> a(outcome: g<T, out Throwable>): e_2<T> = f_2.a(outcome)

fun <T> g<T, out Throwable>.a(): e_2<T> = f_2.a(this)
