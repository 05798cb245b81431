// Stand-in for Trikot streams' shared publisher: all subscribers use one upstream subscription,
// and a late subscriber first gets the latest value. The upstream is cancelled when the last
// subscriber leaves, and subscribed again by the next one.
package com.mirego.trikot.streams.reactive

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

internal class SharedPublisher<T>(private val upstream: Publisher<T>) : Publisher<T> {
    private inner class Entry(val subscriber: Subscriber<in T>) : Subscription {
        @Volatile
        var cancelled = false
        override fun request(n: Long) {}
        override fun cancel() {
            cancelled = true
            leave(this)
        }
    }

    private val entries = mutableListOf<Entry>()
    private var connection: Subscription? = null
    private var connected = false
    private var hasValue = false
    private var value: T? = null
    private var error: Throwable? = null
    private var completed = false

    override fun subscribe(subscriber: Subscriber<in T>) {
        val entry = Entry(subscriber)
        val connect: Boolean
        val replay: Boolean
        val current: T?
        val failure: Throwable?
        val done: Boolean
        synchronized(this) {
            entries.add(entry)
            connect = !connected
            connected = true
            replay = hasValue
            current = value
            failure = error
            done = completed
        }
        subscriber.onSubscribe(entry)
        if (connect) {
            upstream.subscribe(object : Subscriber<T> {
                override fun onSubscribe(s: Subscription) {
                    val stillWanted = synchronized(this@SharedPublisher) {
                        connection = s
                        entries.isNotEmpty()
                    }
                    if (stillWanted) s.request(Long.MAX_VALUE) else s.cancel()
                }

                override fun onNext(t: T) {
                    synchronized(this@SharedPublisher) {
                        hasValue = true
                        value = t
                    }
                    live().forEach { it.subscriber.onNext(t) }
                }

                override fun onError(t: Throwable) {
                    synchronized(this@SharedPublisher) { error = t }
                    live().forEach { it.subscriber.onError(t) }
                }

                override fun onComplete() {
                    synchronized(this@SharedPublisher) { completed = true }
                    live().forEach { it.subscriber.onComplete() }
                }
            })
        } else {
            @Suppress("UNCHECKED_CAST")
            if (replay && !entry.cancelled) subscriber.onNext(current as T)
            if (failure != null && !entry.cancelled) subscriber.onError(failure)
            else if (done && !entry.cancelled) subscriber.onComplete()
        }
    }

    private fun live(): List<Entry> = synchronized(this) { entries.toList() }.filter { !it.cancelled }

    private fun leave(entry: Entry) {
        val toCancel = synchronized(this) {
            entries.remove(entry)
            if (entries.isNotEmpty() || !connected) return
            connected = false
            hasValue = false
            value = null
            error = null
            completed = false
            connection.also { connection = null }
        }
        toCancel?.cancel()
    }
}
