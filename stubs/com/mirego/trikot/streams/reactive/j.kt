// Stand-in for Trikot streams' publisher operators (obfuscated object j; the same operators stand
// as extension functions in Extensions.kt).
package com.mirego.trikot.streams.reactive

import app.dispatch.DispatchQueue
import com.mirego.trikot.streams.cancellable.CancellableManager
import kotlin.time.Duration
import org.reactivestreams.Publisher

object j {
    /** distinctUntilChanged: drops a value equal to the one sent before it. */
    fun <T> a(publisher: Publisher<T>): Publisher<T> = Publisher { down ->
        var hasLast = false
        var last: T? = null
        publisher.subscribe(Relay<T, T>(down) { value ->
            if (!hasLast || last != value) {
                hasLast = true
                last = value
                emit(value)
            }
        })
    }

    /** filter: keeps the values the predicate accepts. */
    fun <T> b(publisher: Publisher<T>, predicate: (T) -> Boolean): Publisher<T> =
        publisher.relay { if (predicate(it)) emit(it) }

    /** map, dropping the values mapped to null. */
    fun <T, R> c(publisher: Publisher<T>, block: (T) -> R?): Publisher<R> =
        publisher.relay { value -> block(value)?.let { emit(it) } }

    /** first: sends the first value, then completes and cancels the upstream. */
    fun <T> d(publisher: Publisher<T>): Publisher<T> = publisher.relay {
        emit(it)
        finish()
    }

    /** map. A StreamsProcessorException thrown by the block ends the stream with that error. */
    fun <T, R> e(publisher: Publisher<T>, block: (T) -> R): Publisher<R> =
        publisher.relay { emit(block(it)) }

    /** onErrorReturn: an error is replaced by the block's value, and the stream completes. */
    fun <T> g(publisher: Publisher<T>, block: (Throwable) -> T): Publisher<T> = Publisher { down ->
        publisher.subscribe(Relay<T, T>(down, onFail = { error ->
            emit(block(error))
            onComplete()
        }) { emit(it) })
    }

    /** shared: one upstream subscription for all subscribers, the latest value replayed. */
    fun <T> h(publisher: Publisher<T>): Publisher<T> = SharedPublisher(publisher)

    /** startWith: sends the value first, then the upstream's values. */
    fun <T> i(publisher: Publisher<T>, value: T): Publisher<T> = Publisher { down ->
        publisher.subscribe(Relay<T, T>(down, onStart = { emit(value) }) { emit(it) })
    }

    /** subscribe: values go to onNext until the cancellable manager is cancelled. */
    fun <T> j(publisher: Publisher<T>, cancellableManager: CancellableManager, onNext: (T) -> Unit) =
        l(publisher, cancellableManager, onNext, null, null)

    /** subscribe with an error callback. */
    fun <T> k(
        publisher: Publisher<T>,
        cancellableManager: CancellableManager,
        onNext: (T) -> Unit,
        onError: (Throwable) -> Unit
    ) = l(publisher, cancellableManager, onNext, onError, null)

    /** subscribe with error and completion callbacks. */
    fun <T> l(
        publisher: Publisher<T>,
        cancellableManager: CancellableManager,
        onNext: (T) -> Unit,
        onError: ((Throwable) -> Unit)?,
        onCompleted: (() -> Unit)?
    ) {
        val terminal = Terminal(onNext, onError, onCompleted)
        cancellableManager.register(terminal)
        publisher.subscribe(terminal)
    }

    /** observeOn: signals are delivered through the queue. */
    fun <T> m(publisher: Publisher<T>, queue: DispatchQueue): Publisher<T> = ObserveOnPublisher(publisher, queue)

    /** switchMap. */
    fun <T, R> n(publisher: Publisher<T>, block: (T) -> Publisher<R>): Publisher<R> =
        SwitchMapPublisher(publisher, block)

    /** timeout: ends the stream with a StreamsTimeoutException when no value comes within the period. */
    fun <T> p(publisher: Publisher<T>, period: Duration): Publisher<T> = TimeoutPublisher(publisher, period)
}
