// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.c.a) axis base: grid and
// axis lines, granularity, label count, the space before the first value and the label formatter.
package b.b.a.a.c

import b.b.a.a.e.e_2

open class a_2 : b_2() {
    var spaceMin = 0f
    var drawGridLines = true
    var drawAxisLine = true
    var gridColor = 0xFF808080.toInt()
    var gridLineWidth = 1f
    var labelCount = 6
    var granularity = 1f
    var valueFormatter: e_2? = null

    /** No space before the first value. */
    fun F() { spaceMin = 0f }
    fun G(space: Float) { spaceMin = space }
    fun H(draw: Boolean) { drawAxisLine = draw }
    fun I(draw: Boolean) { drawGridLines = draw }
    fun J(color: Int) { gridColor = color }
    fun K(width: Float) { gridLineWidth = width }
    fun L(count: Int) { labelCount = count }
    fun N(granularity: Float) { this.granularity = granularity }
    fun O(formatter: e_2?) { valueFormatter = formatter }
}

/** The x axis, with where its labels stand. */
class i : a_2() {
    enum class a_2 { TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE }

    var position = a_2.TOP

    fun S(position: a_2) { this.position = position }
}

/** A y axis. */
class j : a_2()
