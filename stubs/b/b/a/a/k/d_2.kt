// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.k.d) point.
package b.b.a.a.k

data class d_2(val x: Float, val y: Float)
