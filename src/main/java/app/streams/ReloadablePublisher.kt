/*
 * Puts a publisher built by block behind a reload trigger: each increment pushes a new number into
 * counter, and switchMap calls block again and drops the previous inner publisher.
 */
package app.streams

import com.mirego.trikot.streams.reactive.PublishSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.shared
import com.mirego.trikot.streams.reactive.switchMap
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * Switches to a new publisher from [block] each time [increment] is called.
 */
class ReloadablePublisher<T : Any> internal constructor(
    block: () -> Publisher<T>
) : Publisher<T> {
    /**
     * A PublishSubject has no starting value, so block is not called until increment first runs.
     */
    private val counter: PublishSubject<Int> = Publishers.publishSubject()

    private val delegate: Publisher<T> =
        counter
            .switchMap { block() }
            .shared()

    fun increment() {
        val value = counter.value ?: 0
        counter.value = value + 1
    }

    override fun subscribe(subscriber: Subscriber<in T>) {
        delegate.subscribe(subscriber)
    }
}
