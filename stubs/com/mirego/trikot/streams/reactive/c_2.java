// Stand-in for Trikot streams' subject implementation (obfuscated c_2): holds the latest value, the
// error and the completion, and delivers them to its subscribers until they cancel.
package com.mirego.trikot.streams.reactive;

import java.util.ArrayList;
import java.util.List;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class c_2<T> implements BehaviorSubject<T>, PublishSubject<T> {
    private final List<Entry> subscribers = new ArrayList<>();
    private T value;
    private boolean hasValue;
    private Throwable error;
    private boolean completed;
    /** False for a publish subject: new subscribers wait for the next value. */
    boolean replay = true;

    public c_2(T initialValue) {
        value = initialValue;
        hasValue = true;
    }

    public c_2() {
    }

    private final class Entry implements Subscription {
        final Subscriber<? super T> subscriber;
        volatile boolean cancelled;

        Entry(Subscriber<? super T> subscriber) {
            this.subscriber = subscriber;
        }

        @Override
        public void request(long n) {
        }

        @Override
        public void cancel() {
            cancelled = true;
            synchronized (c_2.this) {
                subscribers.remove(this);
            }
        }
    }

    @Override
    public void subscribe(Subscriber<? super T> subscriber) {
        Entry entry = new Entry(subscriber);
        T current;
        boolean send;
        Throwable failure;
        boolean done;
        synchronized (this) {
            current = value;
            send = hasValue && replay;
            failure = error;
            done = completed;
            if (failure == null && !done) {
                subscribers.add(entry);
            }
        }
        subscriber.onSubscribe(entry);
        if (send && !entry.cancelled) {
            subscriber.onNext(current);
        }
        if (failure != null && !entry.cancelled) {
            subscriber.onError(failure);
        } else if (done && !entry.cancelled) {
            subscriber.onComplete();
        }
    }

    private synchronized List<Entry> snapshot() {
        return new ArrayList<>(subscribers);
    }

    @Override
    public synchronized T getValue() {
        return value;
    }

    @Override
    public void setValue(T newValue) {
        synchronized (this) {
            if (error != null || completed) {
                return;
            }
            value = newValue;
            hasValue = true;
        }
        for (Entry entry : snapshot()) {
            if (!entry.cancelled) {
                entry.subscriber.onNext(newValue);
            }
        }
    }

    @Override
    public void k(Throwable failure) {
        List<Entry> entries;
        synchronized (this) {
            if (error != null || completed) {
                return;
            }
            error = failure;
            entries = new ArrayList<>(subscribers);
            subscribers.clear();
        }
        for (Entry entry : entries) {
            if (!entry.cancelled) {
                entry.subscriber.onError(failure);
            }
        }
    }

    @Override
    public void complete() {
        List<Entry> entries;
        synchronized (this) {
            if (error != null || completed) {
                return;
            }
            completed = true;
            entries = new ArrayList<>(subscribers);
            subscribers.clear();
        }
        for (Entry entry : entries) {
            if (!entry.cancelled) {
                entry.subscriber.onComplete();
            }
        }
    }
}
