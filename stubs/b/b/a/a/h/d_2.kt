// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.h.d) value-selection
// listener.
package b.b.a.a.h

import b.b.a.a.d.i
import b.b.a.a.f.c_2

interface d_2 {
    /** An entry was selected. */
    fun a(e: i?, h: c_2?)

    /** The selection was cleared. */
    fun b()
}
