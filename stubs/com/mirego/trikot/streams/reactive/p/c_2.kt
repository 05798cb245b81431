// Stand-in for Trikot streams' combine processors (obfuscated package p): c_2.a and a combine a list
// of publishers into the list of their latest values; c_2.c and c combine two into a pair. A value
// is null until its source emits (see Combine.kt).
package com.mirego.trikot.streams.reactive.p

import com.mirego.trikot.streams.reactive.CombinePublisher
import com.mirego.trikot.streams.reactive.e
import org.reactivestreams.Publisher

object c_2 {
    fun <T> a(publishers: List<Publisher<T>>): Publisher<List<T?>> = CombinePublisher(publishers)

    @Suppress("UNCHECKED_CAST")
    fun <A, B> c(first: Publisher<A>, second: Publisher<B>): Publisher<Pair<A?, B?>> =
        CombinePublisher(listOf(first, second) as List<Publisher<Any?>>).e { it[0] as A? to it[1] as B? }
}

fun <T> a(publishers: List<Publisher<T>>): Publisher<List<T?>> = c_2.a(publishers)

fun <A, B> c(first: Publisher<A>, second: Publisher<B>): Publisher<Pair<A?, B?>> = c_2.c(first, second)

@JvmName("cWith")
fun <A, B> Publisher<A>.c(other: Publisher<B>): Publisher<Pair<A?, B?>> = c_2.c(this, other)
