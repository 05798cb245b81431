package app.ui.state

import com.mirego.trikot.streams.reactive.Publishers
import org.reactivestreams.Publisher

/** Makes the publisher a view model's property starts with: it holds the value for every subscriber. */
object StateFactory {
    fun <T> create(value: T): Publisher<T> = Publishers.behaviorSubject(value)
}
