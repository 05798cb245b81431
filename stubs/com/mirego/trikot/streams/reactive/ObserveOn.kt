// Stand-in for Trikot streams' observeOn and timeout: deliver a publisher's signals through a
// dispatch queue, or end the stream when no value comes within a period.
package com.mirego.trikot.streams.reactive

import app.dispatch.DispatchQueue
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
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
 * Ends the stream with a StreamsTimeoutException when no value comes within a period of the
 * subscription or of the last value.
 */
internal class TimeoutPublisher<T>(
    private val upstream: Publisher<T>,
    private val period: Duration
) : Publisher<T> {
    override fun subscribe(subscriber: Subscriber<in T>) {
        upstream.subscribe(object : Subscriber<T> {
            private var upstreamSubscription: Subscription? = null
            private var timeout: ScheduledFuture<*>? = null
            private var done = false

            @Synchronized
            private fun restart() {
                timeout?.cancel(false)
                if (!done) timeout = timer.schedule({
                    if (end()) {
                        upstreamSubscription?.cancel()
                        subscriber.onError(StreamsTimeoutException("No value within $period"))
                    }
                }, period.inWholeMilliseconds, TimeUnit.MILLISECONDS)
            }

            @Synchronized
            private fun end(): Boolean = (!done).also {
                done = true
                timeout?.cancel(false)
            }

            override fun onSubscribe(s: Subscription) {
                upstreamSubscription = s
                subscriber.onSubscribe(object : Subscription {
                    override fun request(n: Long) = s.request(n)
                    override fun cancel() {
                        end()
                        s.cancel()
                    }
                })
                restart()
            }

            override fun onNext(t: T) {
                if (done) return
                restart()
                subscriber.onNext(t)
            }

            override fun onError(t: Throwable) {
                if (end()) subscriber.onError(t)
            }

            override fun onComplete() {
                if (end()) subscriber.onComplete()
            }
        })
    }

    private companion object {
        val timer: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { runnable ->
            Thread(runnable, "streams-timeout").apply { isDaemon = true }
        }
    }
}
