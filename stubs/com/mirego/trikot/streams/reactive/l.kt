// Stand-in for Trikot streams' publisher factories (obfuscated object l and its nested object a).
package com.mirego.trikot.streams.reactive

import org.reactivestreams.Publisher

/** The subject type that the factories return (obfuscated b_2). */
typealias b_2<T> = BehaviorSubject<T>

object l {
    /** A behavior subject holding the value. */
    fun <T> a(value: T): BehaviorSubject<T> = c_2(value)

    /** A behavior subject with no value yet. */
    fun <T> b(): BehaviorSubject<T> = c_2()

    object a {
        /** A behavior subject holding the value. */
        fun <T> a(value: T): BehaviorSubject<T> = c_2(value)

        /** just: gives the value to each subscriber, then completes. */
        fun <T> d(value: T): Publisher<T> = m.b(value)

        /** empty: completes at once without a value. */
        fun <T> e(): Publisher<T> = Publisher { subscriber ->
            val subscription = Flag()
            subscriber.onSubscribe(subscription)
            if (!subscription.cancelled) subscriber.onComplete()
        }

        /** never: neither emits nor completes. */
        fun <T> f(): Publisher<T> = Publisher { subscriber -> subscriber.onSubscribe(Flag()) }
    }
}

object Publishers {
    fun <T> behaviorSubject(value: T): BehaviorSubject<T> = c_2(value)
    fun <T> behaviorSubject(): BehaviorSubject<T> = c_2()
    fun <T> publishSubject(): PublishSubject<T> = c_2<T>().also { it.replay = false }
    fun <T> just(value: T): Publisher<T> = m.b(value)
}
