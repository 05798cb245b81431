// Stand-in for Trikot streams' operator plumbing: passes one upstream's signals to one downstream
// subscriber, through a step that may transform, drop or end them.
package com.mirego.trikot.streams.reactive

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class Relay<T, R>(
    private val down: Subscriber<in R>,
    private val onStart: (Relay<T, R>.() -> Unit)? = null,
    private val onFail: (Relay<T, R>.(Throwable) -> Unit)? = null,
    private val next: Relay<T, R>.(T) -> Unit
) : Subscriber<T> {
    private var upstream: Subscription? = null
    @Volatile
    private var done = false

    override fun onSubscribe(s: Subscription) {
        upstream = s
        down.onSubscribe(s)
        onStart?.invoke(this)
    }

    override fun onNext(t: T) {
        if (done) return
        try {
            next(t)
        } catch (e: StreamsProcessorException) {
            fail(e)
        }
    }

    override fun onError(t: Throwable) {
        if (done) return
        val handler = onFail
        if (handler == null) fail(t) else handler(t)
    }

    override fun onComplete() {
        if (done) return
        done = true
        down.onComplete()
    }

    fun emit(value: R) {
        if (!done) down.onNext(value)
    }

    fun finish() {
        if (done) return
        done = true
        upstream?.cancel()
        down.onComplete()
    }

    fun fail(error: Throwable) {
        if (done) return
        done = true
        upstream?.cancel()
        down.onError(error)
    }
}

internal fun <T, R> Publisher<T>.relay(next: Relay<T, R>.(T) -> Unit): Publisher<R> =
    Publisher { down -> subscribe(Relay(down, next = next)) }

/** A subscription that only records its cancellation. */
internal class Flag : Subscription {
    @Volatile
    var cancelled = false
    override fun request(n: Long) {}
    override fun cancel() {
        cancelled = true
    }
}

/** The end of a chain: hands values to callbacks until cancelled. */
internal class Terminal<T>(
    private val onNext: (T) -> Unit,
    private val onError: ((Throwable) -> Unit)?,
    private val onCompleted: (() -> Unit)?
) : Subscriber<T>, app.scope.cancel.Cancellable {
    @Volatile
    private var subscription: Subscription? = null
    @Volatile
    private var cancelled = false

    override fun onSubscribe(s: Subscription) {
        subscription = s
        if (cancelled) s.cancel() else s.request(Long.MAX_VALUE)
    }

    override fun onNext(t: T) {
        if (!cancelled) onNext.invoke(t)
    }

    override fun onError(t: Throwable) {
        if (!cancelled) onError?.invoke(t)
    }

    override fun onComplete() {
        if (!cancelled) onCompleted?.invoke()
    }

    override fun cancel() {
        cancelled = true
        subscription?.cancel()
    }
}
