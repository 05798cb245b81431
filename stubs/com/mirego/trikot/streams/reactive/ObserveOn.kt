// Stand-in for Trikot streams' observeOn and sample: deliver a publisher's signals through a
// dispatch queue, or at most one value per period.
package com.mirego.trikot.streams.reactive

import app.dispatch.DispatchQueue
import java.util.Timer
import java.util.TimerTask
import kotlin.time.Duration
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class ObserveOnPublisher<T>(
    private val upstream: Publisher<T>,
    private val queue: DispatchQueue
) : Publisher<T> {
    override fun subscribe(subscriber: Subscriber<in T>) {
        upstream.subscribe(object : Subscriber<T> {
            override fun onSubscribe(s: Subscription) = subscriber.onSubscribe(s)
            override fun onNext(t: T) = queue.dispatch { subscriber.onNext(t) }
            override fun onError(t: Throwable) = queue.dispatch { subscriber.onError(t) }
            override fun onComplete() = queue.dispatch { subscriber.onComplete() }
        })
    }
}

/**
 * The first value goes out at once; values arriving within a period of the last one sent wait
 * for the end of that period, and only the latest of them is sent.
 */
internal class SamplePublisher<T>(
    private val upstream: Publisher<T>,
    private val period: Duration
) : Publisher<T> {
    override fun subscribe(subscriber: Subscriber<in T>) {
        val timer = Timer(true)
        val lock = Any()
        var lastSent = 0L
        var pending: TimerTask? = null
        var latest: Any? = null
        var cancelled = false
        upstream.subscribe(object : Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                subscriber.onSubscribe(object : Subscription {
                    override fun request(n: Long) = s.request(n)
                    override fun cancel() {
                        synchronized(lock) { cancelled = true }
                        timer.cancel()
                        s.cancel()
                    }
                })
            }

            override fun onNext(t: T) {
                val now = System.currentTimeMillis()
                val sendNow = synchronized(lock) {
                    latest = t
                    val wait = lastSent + period.inWholeMilliseconds - now
                    if (wait <= 0 && pending == null) {
                        lastSent = now
                        true
                    } else {
                        if (pending == null) {
                            pending = object : TimerTask() {
                                override fun run() {
                                    @Suppress("UNCHECKED_CAST")
                                    val value = synchronized(lock) {
                                        pending = null
                                        lastSent = System.currentTimeMillis()
                                        if (cancelled) return
                                        latest as T
                                    }
                                    subscriber.onNext(value)
                                }
                            }.also { timer.schedule(it, wait.coerceAtLeast(0)) }
                        }
                        false
                    }
                }
                if (sendNow) subscriber.onNext(t)
            }

            override fun onError(t: Throwable) {
                timer.cancel()
                subscriber.onError(t)
            }

            override fun onComplete() {
                timer.cancel()
                subscriber.onComplete()
            }
        })
    }
}
