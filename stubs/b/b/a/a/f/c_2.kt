// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.f.c) highlight: the x of
// the highlighted entry and the index of its data set.
package b.b.a.a.f

data class c_2(val x: Float, val dataSetIndex: Int)
