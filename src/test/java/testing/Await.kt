package testing

import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.j
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

/** The first value that meets the condition; a failure of the stream is rethrown; 20 s (or the seconds given) at most. */
fun <T> Publisher<T>.await(seconds: Long = 20, until: (T) -> Boolean): T {
    val values = LinkedBlockingQueue<Result<T>>()
    subscribe(object : Subscriber<T> {
        override fun onSubscribe(s: Subscription) = s.request(Long.MAX_VALUE)
        override fun onNext(t: T) { values.add(Result.success(t)) }
        override fun onError(t: Throwable) { values.add(Result.failure(t)) }
        override fun onComplete() {}
    })
    while (true) {
        val value = values.poll(seconds, TimeUnit.SECONDS)?.getOrThrow() ?: throw AssertionError("no value in time")
        if (until(value)) return value
    }
}

// Collects values until the condition holds, the stream completes or fails (rethrown), or 30 s pass.
fun <T> Publisher<T>.collectUntil(until: (T) -> Boolean = { true }): List<T> {
    val values = CopyOnWriteArrayList<T>()
    var error: Throwable? = null
    val done = CountDownLatch(1)
    val cancellableManager = CancellableManager()
    j.l(this, cancellableManager, { values += it; if (until(it)) done.countDown() }, { error = it; done.countDown() }, { done.countDown() })
    val ended = done.await(30, TimeUnit.SECONDS)
    cancellableManager.cancel()
    error?.let { throw it }
    assertTrue("no value within 30 s", ended)
    return values
}
