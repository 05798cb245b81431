// Stand-in for Trikot streams' combine: follows several publishers at once and, each time one of
// them emits, sends the list of their latest values (null for a source that has not emitted yet).
// It completes when all sources have completed, and fails with the first error.
package com.mirego.trikot.streams.reactive

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class CombinePublisher<T>(private val sources: List<Publisher<T>>) : Publisher<List<T?>> {
    override fun subscribe(subscriber: Subscriber<in List<T?>>) {
        val state = State(subscriber)
        subscriber.onSubscribe(state)
        if (sources.isEmpty()) {
            subscriber.onNext(emptyList())
            subscriber.onComplete()
            return
        }
        sources.forEachIndexed { index, source ->
            if (!state.cancelled) source.subscribe(state.Source(index))
        }
    }

    private inner class State(private val down: Subscriber<in List<T?>>) : Subscription {
        @Volatile
        var cancelled = false
        private val values = MutableList<T?>(sources.size) { null }
        private val subscriptions = arrayOfNulls<Subscription>(sources.size)
        private var completedCount = 0
        private var done = false

        override fun request(n: Long) {}

        override fun cancel() {
            cancelled = true
            synchronized(this) { subscriptions.toList() }.forEach { it?.cancel() }
        }

        inner class Source(private val index: Int) : Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                synchronized(this@State) { subscriptions[index] = s }
                if (cancelled) s.cancel() else s.request(Long.MAX_VALUE)
            }

            override fun onNext(t: T) {
                val snapshot = synchronized(this@State) {
                    if (done) return
                    values[index] = t
                    values.toList()
                }
                if (!cancelled) down.onNext(snapshot)
            }

            override fun onError(t: Throwable) {
                synchronized(this@State) {
                    if (done) return
                    done = true
                }
                cancel()
                cancelled = false
                down.onError(t)
            }

            override fun onComplete() {
                val finish = synchronized(this@State) {
                    completedCount++
                    if (completedCount == sources.size && !done) {
                        done = true
                        true
                    } else false
                }
                if (finish && !cancelled) down.onComplete()
            }
        }
    }
}
