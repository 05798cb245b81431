// Stand-in for Trikot streams' promise (obfuscated promise.a_2): it takes the first value of a
// publisher (b) or a value (d), once, and keeps it, or the error. g chains another promise on the
// value; f runs a block with it.
package com.mirego.trikot.streams.reactive.promise

import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.c_2
import com.mirego.trikot.streams.reactive.j
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

class a_2<T> private constructor(upstream: Publisher<T>) : Publisher<T> {
    private val result = c_2<T>()

    init {
        val cancellableManager = CancellableManager()
        j.l(j.d(upstream), cancellableManager, { value ->
            result.value = value
            result.complete()
            cancellableManager.cancel()
        }, { error ->
            result.k(error)
            cancellableManager.cancel()
        }, {
            result.k(IllegalStateException("The promise ended without a value"))
        })
    }

    override fun subscribe(subscriber: Subscriber<in T>) = result.subscribe(subscriber)

    /** then: the promise of the block run with this promise's value. */
    fun <R> g(block: (T) -> a_2<R>): a_2<R> = a_2(j.n(this, block))

    /** onSuccess: runs the block with the value once there is one. */
    fun f(block: (T) -> Unit): a_2<T> {
        j.j(this, CancellableManager(), block)
        return this
    }

    companion object {
        fun <T> b(publisher: Publisher<T>): a_2<T> = a_2(publisher)

        fun <T> d(value: T): a_2<T> = a_2(com.mirego.trikot.streams.reactive.m.b(value))
    }
}
