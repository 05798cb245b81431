// Stand-in for the chart library's (MPAndroidChart, obfuscated b.b.a.a.c.h) marker view: a layout
// shown at the highlighted point, moved by its offset.
package b.b.a.a.c

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import b.b.a.a.k.d_2

open class h(context: Context?, layoutResource: Int) : RelativeLayout(context) {
    init {
        LayoutInflater.from(context).inflate(layoutResource, this, true)
    }

    open fun getOffset(): d_2 = d_2(0f, 0f)
}
