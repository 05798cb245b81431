// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.d.j) line data: the data
// sets of a chart and the bounds of their entries.
package b.b.a.a.d

class j(vararg dataSets: k) {
    val dataSets: List<k> = dataSets.toList()
    private val entries get() = dataSets.flatMap { it.entries }

    val xMin get() = entries.minOfOrNull { it.g() } ?: 0f
    val xMax get() = entries.maxOfOrNull { it.g() } ?: 0f
    val yMin get() = entries.minOfOrNull { it.c() } ?: 0f
    val yMax get() = entries.maxOfOrNull { it.c() } ?: 0f
}
