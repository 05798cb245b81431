// Stand-in for Trikot streams' PublishSubject: a publisher that sends each new value to the current
// subscribers only.
package com.mirego.trikot.streams.reactive;

import org.reactivestreams.Publisher;

public interface PublishSubject<T> extends Publisher<T> {
    T getValue();

    void setValue(T value);

    void complete();
}
