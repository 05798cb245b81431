// Stand-in for Trikot streams' BehaviorSubject: a publisher that holds its latest value and gives it
// to every new subscriber.
package com.mirego.trikot.streams.reactive;

import org.reactivestreams.Publisher;

public interface BehaviorSubject<T> extends Publisher<T> {
    T getValue();

    void setValue(T value);

    /** Ends the stream with an error. */
    void k(Throwable error);

    void complete();
}
