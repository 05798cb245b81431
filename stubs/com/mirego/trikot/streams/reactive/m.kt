// Stand-in for Trikot streams' value-to-publisher functions (obfuscated object m).
package com.mirego.trikot.streams.reactive

import org.reactivestreams.Publisher

object m {
    /** asPublisher: a publisher holding the value, which never completes. */
    fun <T> a(value: T): Publisher<T> = c_2(value)

    /** just: gives the value to each subscriber, then completes. */
    fun <T> b(value: T): Publisher<T> = Publisher { subscriber ->
        val subscription = Flag()
        subscriber.onSubscribe(subscription)
        if (!subscription.cancelled) subscriber.onNext(value)
        if (!subscription.cancelled) subscriber.onComplete()
    }
}
