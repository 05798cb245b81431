// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.e.e) value formatter: the
// label of an axis value.
package b.b.a.a.e

import b.b.a.a.c.a_2

abstract class e_2 {
    open fun a(value: Float, axis: a_2?): String = value.toString()
}
