// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.d.k) line data set: its
// entries and how its line is drawn.
package b.b.a.a.d

class k(val entries: List<i>, val label: String) {
    var lineWidth = 1f
    var color = 0xFF000000.toInt()
    var highlightLineWidth = 0.5f
    var highlightColor = 0xFF000000.toInt()
    var drawCircles = true
    var drawValues = true
    var drawHorizontalHighlight = true

    fun y0(width: Float) { lineWidth = width }
    fun n0(color: Int) { this.color = color }
    fun x0(width: Float) { highlightLineWidth = width }
    fun v0(color: Int) { highlightColor = color }
    fun w0(draw: Boolean) { drawHorizontalHighlight = draw }
    fun z0(draw: Boolean) { drawCircles = draw }
    fun o0(draw: Boolean) { drawValues = draw }

    /** The entry nearest to x. */
    fun nearest(x: Float): i? = entries.minByOrNull { Math.abs(it.g() - x) }
}
