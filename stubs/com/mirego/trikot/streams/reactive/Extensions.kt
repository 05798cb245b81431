// Stand-in for Trikot streams' publisher extension functions, under the names the callers use
// (obfuscated a..p and plain map, filter, first, ...). Each one is the operator of the same letter
// in object j; a, b on a plain value make a publisher of it (as m.a, m.b).
package com.mirego.trikot.streams.reactive

import app.dispatch.DispatchQueue
import com.mirego.trikot.streams.cancellable.CancellableManager
import kotlin.time.Duration
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

fun <T> Publisher<T>.a(): Publisher<T> = j.a(this)
fun <T> T.a(): Publisher<T> = m.a(this)
fun <T> Publisher<T>.b(predicate: (T) -> Boolean): Publisher<T> = j.b(this, predicate)
fun <T> T.b(): Publisher<T> = m.b(this)
fun <T, R> Publisher<T>.c(block: (T) -> R?): Publisher<R> = j.c(this, block)
fun <T> Publisher<T>.d(): Publisher<T> = j.d(this)
fun <T, R> Publisher<T>.e(block: (T) -> R): Publisher<R> = j.e(this, block)
fun <T> Publisher<T>.g(block: (Throwable) -> T): Publisher<T> = j.g(this, block)
fun <T> Publisher<T>.h(): Publisher<T> = j.h(this)
fun <T> Publisher<T>.i(value: T): Publisher<T> = j.i(this, value)
fun <T> Publisher<T>.j(cancellableManager: CancellableManager, onNext: (T) -> Unit) =
    j.j(this, cancellableManager, onNext)
/** subscribe with a plain subscriber (the obfuscated name of Publisher.subscribe). */
fun <T> Publisher<T>.j(subscriber: Subscriber<in T>) = subscribe(subscriber)
fun <T> Publisher<T>.k(cancellableManager: CancellableManager, onNext: (T) -> Unit, onError: (Throwable) -> Unit) =
    j.k(this, cancellableManager, onNext, onError)
fun <T> Publisher<T>.l(
    cancellableManager: CancellableManager,
    onNext: (T) -> Unit,
    onError: (Throwable) -> Unit,
    onCompleted: () -> Unit
) = j.l(this, cancellableManager, onNext, onError, onCompleted)
fun <T> Publisher<T>.m(queue: DispatchQueue): Publisher<T> = j.m(this, queue)
fun <T, R> Publisher<T>.n(block: (T) -> Publisher<R>): Publisher<R> = j.n(this, block)
fun <T> Publisher<T>.p(period: Duration): Publisher<T> = j.p(this, period)

fun <T> Publisher<T>.distinctUntilChanged(): Publisher<T> = j.a(this)
fun <T> Publisher<T>.filter(predicate: (T) -> Boolean): Publisher<T> = j.b(this, predicate)
fun <T> Publisher<T>.first(): Publisher<T> = j.d(this)
fun <T, R> Publisher<T>.map(block: (T) -> R): Publisher<R> = j.e(this, block)
fun <T> Publisher<T>.onErrorReturn(block: (Throwable) -> T): Publisher<T> = j.g(this, block)
fun <T> Publisher<T>.shared(): Publisher<T> = j.h(this)
fun <T> Publisher<T>.startWith(value: T): Publisher<T> = j.i(this, value)
fun <T> Publisher<T>.subscribe(cancellableManager: CancellableManager, onNext: (T) -> Unit) =
    j.j(this, cancellableManager, onNext)
fun <T, R> Publisher<T>.switchMap(block: (T) -> Publisher<R>): Publisher<R> = j.n(this, block)
fun <T> T.just(): Publisher<T> = m.b(this)
fun <T> T.asPublisher(): Publisher<T> = m.a(this)

/** Pairs each value with the one before it (null for the first). */
fun <T> Publisher<T>.withPrevious(): Publisher<Pair<T?, T>> = Publisher { down ->
    var previous: T? = null
    subscribe(Relay<T, Pair<T?, T>>(down) { value ->
        val pair = previous to value
        previous = value
        emit(pair)
    })
}
