// Stand-in for Trikot foundation's weak reference (obfuscated b.d.d.c.d.a_2): a() gives the value,
// or null once it has been collected.
package b.d.d.c.d

import java.lang.ref.WeakReference

class a_2<T>(value: T) {
    private val reference = WeakReference(value)

    fun a(): T? = reference.get()
}
