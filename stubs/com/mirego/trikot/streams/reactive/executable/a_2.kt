// Stand-in for Trikot streams' base executable (obfuscated executable.a_2): d() runs I once on the
// dispatch queue; the body reports its result with G (the value, then completion) or its failure
// with F. Subscribers get the result whenever they subscribe. When the work ends or is cancelled,
// its cancellable manager is cancelled, which stops what the body subscribed with it.
package com.mirego.trikot.streams.reactive.executable

import app.dispatch.DispatchQueue
import app.dispatch.ImmediateDispatchQueue
import com.mirego.trikot.streams.cancellable.CancellableManager
import com.mirego.trikot.streams.reactive.c_2
import java.util.concurrent.atomic.AtomicBoolean
import org.reactivestreams.Subscriber

abstract class a_2<T>(private val queue: DispatchQueue = ImmediateDispatchQueue()) : b_2<T> {
    private val result = c_2<T>()
    private val cancellableManager = CancellableManager()
    private val started = AtomicBoolean(false)

    /** The work itself; it ends by calling G or F. */
    protected abstract fun I(cancellableManager: CancellableManager)

    /** Ends the work with a value. */
    protected fun G(value: T) {
        result.value = value
        result.complete()
        cancellableManager.cancel()
    }

    /** Ends the work with an error. */
    protected fun F(error: Throwable) {
        result.k(error)
        cancellableManager.cancel()
    }

    /** The cancellable manager of the running work. */
    protected fun H(): CancellableManager = cancellableManager

    override fun d() {
        if (started.compareAndSet(false, true)) queue.dispatch { I(cancellableManager) }
    }

    override fun cancel() {
        cancellableManager.cancel()
    }

    override fun j(s: Subscriber<in T>) = result.subscribe(s)
}
