// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.d.i) entry: one point.
package b.b.a.a.d

open class i(private val x: Float, private val y: Float) {
    fun g(): Float = x
    fun c(): Float = y
}
