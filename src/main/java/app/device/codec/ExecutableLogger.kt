/*
 * Each publisher passed to execute goes into history, and the caller's cancellableManager is
 * handed, through c, a lambda that calls history.e on that publisher. runNextExecutable then takes
 * the first entry of history.c() only while tracker.b() is idleExecutable, and only if
 * tracker.a(idleExecutable, executable) returns true. runExecutable subscribes through l with its
 * own cancellation manager. On error or completion it cancels that manager, prints a line and
 * calls onExecutableChanged, so the next entry is tried after each run ends.
 */
package app.device.codec

import com.mirego.trikot.streams.reactive.l

// Runs queued executable publishers one at a time, printing when each starts, fails or completes.
class ExecutableLogger {
    private val history = b.d.d.c.b.a_2<Any>()
    private val idleExecutable = object : com.mirego.trikot.streams.reactive.executable.a_2<Any>() {
        // Marks the idle state; there is nothing to run.
        override fun I(cancellableManager: b.d.d.f.b.b_2) {
        }
    }
    private val tracker = b.d.d.c.b.b_2<Any>(idleExecutable)

    private fun onExecutableChanged(executable: com.mirego.trikot.streams.reactive.executable.b_2<*>) {
        // Only when tracker.a(executable, idleExecutable) returns true for the finished publisher
        // is the next entry tried.
        if (tracker.a(executable, idleExecutable)) {
            runNextExecutable()
        }
    }

    /**
     * A value that is not a b_2 still prints START but is never subscribed, so no callback calls
     * onExecutableChanged for it.
     */
    private fun runExecutable(executable: Any?) {
        println("$executable (START)")
        (executable as? com.mirego.trikot.streams.reactive.executable.b_2<*>)?.let {
            it.d()
            val cancellableManager = b.d.d.f.b.b_2()
            it.l(
                cancellableManager,
                { // DO NOTHING
                },
                { error ->
                    cancellableManager.cancel()
                    println("$executable (ERROR)")
                    onExecutableChanged(it)
                },
                {
                    cancellableManager.cancel()
                    println("$executable (COMPLETED)")
                    onExecutableChanged(it)
                }
            )
        }
    }

    private fun runNextExecutable() {
        // While a run is in progress this returns at once, so an execute call made then stops
        // after history.a.
        if (tracker.b() != idleExecutable) return
        history.c().firstOrNull()?.let { executable ->
            if (tracker.a(idleExecutable, executable)) {
                history.e(executable)
                runExecutable(executable)
            }
        }
    }

    fun <T : Any> execute(
        executablePublisher: com.mirego.trikot.streams.reactive.executable.b_2<T>,
        cancellableManager: b.d.d.f.b.b_2
    ): com.mirego.trikot.streams.reactive.executable.b_2<T> {
        history.a(executablePublisher)
        cancellableManager.c {
            history.e(executablePublisher)
        }
        runNextExecutable()
        return executablePublisher
    }
}
