package app.streams

import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.shared
import com.mirego.trikot.streams.reactive.switchMap
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

/**
 * Subscribes to a publisher from [block] right away and switches to a new one
 * each time [increment] is called.
 */
class CounterPublisher<T : Any?> internal constructor(
    block: () -> Publisher<T>
) : Publisher<T> {

    /**
     * Seeding with 0 means the first subscriber triggers block at once. Each increment switches to
     * a fresh publisher and drops the old one.
     */
    private val counter: BehaviorSubject<Int> = Publishers.behaviorSubject(0)

    /**
     * shared lets subscribers use one upstream.
     */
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
