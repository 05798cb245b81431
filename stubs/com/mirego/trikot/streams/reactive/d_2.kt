// Stand-in for Trikot streams' cancellable publisher (obfuscated d_2): for each subscriber it runs
// the block with a new cancellable manager and passes on the values of the publisher the block
// returns; when the subscriber cancels, that manager is cancelled.
package com.mirego.trikot.streams.reactive

import com.mirego.trikot.streams.cancellable.CancellableManager
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

class d_2<T>(private val block: (CancellableManager) -> Publisher<T>) : Publisher<T> {
    override fun subscribe(subscriber: Subscriber<in T>) {
        val cancellableManager = CancellableManager()
        block(cancellableManager).subscribe(object : Subscriber<T> {
            override fun onSubscribe(s: Subscription) {
                subscriber.onSubscribe(object : Subscription {
                    override fun request(n: Long) = s.request(n)
                    override fun cancel() {
                        s.cancel()
                        cancellableManager.cancel()
                    }
                })
            }

            override fun onNext(t: T) = subscriber.onNext(t)
            override fun onError(t: Throwable) = subscriber.onError(t)
            override fun onComplete() = subscriber.onComplete()
        })
    }
}
