// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.c.b) component base: what
// a legend, a description or an axis has (shown or not, text colour, size and typeface).
package b.b.a.a.c

import android.graphics.Typeface

open class b_2 {
    var enabled = true
    var textColor = 0xFF000000.toInt()
    var textSize = 10f
    var typeface: Typeface? = null

    fun g(enabled: Boolean) { this.enabled = enabled }
    fun h(color: Int) { textColor = color }
    fun i(size: Float) { textSize = size }
    fun j(typeface: Typeface?) { this.typeface = typeface }
}

/** The chart's legend. */
class e : b_2()

/** The chart's description text. */
class c : b_2()
