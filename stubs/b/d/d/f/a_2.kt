// Stand-in for Trikot foundation's background work queue (obfuscated b.d.d.f.a_2): c.a() gives the
// queue, and c(block) runs the block on its one background thread, in order.
package b.d.d.f

import app.dispatch.DispatchQueue
import app.dispatch.ThreadPoolDispatchQueue

class a_2 private constructor(private val queue: DispatchQueue) {
    fun c(block: () -> Unit) = queue.dispatch(block)

    companion object c {
        private val instance = a_2(ThreadPoolDispatchQueue(1))

        fun a(): a_2 = instance
    }
}
