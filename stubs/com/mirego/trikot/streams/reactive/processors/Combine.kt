// Stand-in for Trikot streams' combine processor (processors.combine): the list of the latest
// values of several publishers, null until a source emits (see Combine.kt).
package com.mirego.trikot.streams.reactive.processors

import com.mirego.trikot.streams.reactive.CombinePublisher
import org.reactivestreams.Publisher

fun <T> combine(publishers: List<Publisher<T>>): Publisher<List<T?>> = CombinePublisher(publishers)

/** This publisher's value at index 0, then the others in order. */
@Suppress("UNCHECKED_CAST")
fun <T> Publisher<T>.combine(publishers: List<Publisher<Any>>): Publisher<List<Any?>> =
    CombinePublisher(listOf(this as Publisher<Any>) + publishers) as Publisher<List<Any?>>

/** The pair of the latest values of this publisher and the other one. */
fun <A, B> Publisher<A>.combine(other: Publisher<B>): Publisher<Pair<A?, B?>> =
    com.mirego.trikot.streams.reactive.p.c_2.c(this, other)
