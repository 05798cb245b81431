// Stand-in for Trikot streams' executable publisher (obfuscated executable.b_2): a publisher whose
// work starts when d() is called, and which cancel() stops.
package com.mirego.trikot.streams.reactive.executable

import app.scope.cancel.Cancellable
import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber

interface b_2<T> : Publisher<T>, Cancellable {
    /** Starts the work. */
    fun d()

    /** subscribe under its obfuscated name. */
    fun j(s: Subscriber<in T>)

    override fun subscribe(s: Subscriber<in T>) = j(s)
}
