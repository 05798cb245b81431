// Stand-in for Trikot streams' switchMap: each upstream value picks a publisher whose values are
// passed on until the next upstream value replaces it.
package com.mirego.trikot.streams.reactive

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class SwitchMapPublisher<T, R>(
    private val upstream: Publisher<T>,
    private val block: (T) -> Publisher<R>
) : Publisher<R> {
    override fun subscribe(subscriber: Subscriber<in R>) {
        upstream.subscribe(Switch(subscriber))
    }

    private inner class Switch(private val down: Subscriber<in R>) : Subscriber<T>, Subscription {
        @Volatile
        private var cancelled = false
        private var outer: Subscription? = null
        private var inner: Subscription? = null
        private var generation = 0
        private var outerDone = false
        private var innerDone = true
        private var done = false

        override fun request(n: Long) {}

        override fun cancel() {
            cancelled = true
            val (o, i) = synchronized(this) { outer to inner }
            o?.cancel()
            i?.cancel()
        }

        override fun onSubscribe(s: Subscription) {
            outer = s
            down.onSubscribe(this)
            if (cancelled) s.cancel() else s.request(Long.MAX_VALUE)
        }

        override fun onNext(t: T) {
            if (cancelled || done) return
            val next = try {
                block(t)
            } catch (e: StreamsProcessorException) {
                onError(e)
                return
            }
            val (previous, current) = synchronized(this) {
                generation++
                innerDone = false
                (inner to generation).also { inner = null }
            }
            previous?.cancel()
            next.subscribe(Inner(current))
        }

        override fun onError(t: Throwable) {
            if (!end()) return
            synchronized(this) { inner }?.cancel()
            down.onError(t)
        }

        override fun onComplete() {
            val finish = synchronized(this) {
                outerDone = true
                innerDone
            }
            if (finish && end()) down.onComplete()
        }

        private fun end(): Boolean = synchronized(this) {
            if (done || cancelled) false else {
                done = true
                true
            }
        }

        private inner class Inner(private val id: Int) : Subscriber<R> {
            private fun current() = synchronized(this@Switch) { id == generation } && !cancelled && !done

            override fun onSubscribe(s: Subscription) {
                val keep = synchronized(this@Switch) {
                    if (id == generation) inner = s
                    id == generation
                }
                if (keep && !cancelled) s.request(Long.MAX_VALUE) else s.cancel()
            }

            override fun onNext(t: R) {
                if (current()) down.onNext(t)
            }

            override fun onError(t: Throwable) {
                if (current()) {
                    synchronized(this@Switch) { outer }?.cancel()
                    if (end()) down.onError(t)
                }
            }

            override fun onComplete() {
                if (!current()) return
                val finish = synchronized(this@Switch) {
                    innerDone = true
                    outerDone
                }
                if (finish && end()) down.onComplete()
            }
        }
    }
}
