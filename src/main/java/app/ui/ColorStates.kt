/*
 * Turns a per-state colour descriptor into an Android ColorStateList and parses colour resources
 * into ints.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Color
import android.util.StateSet
import app.ui.style.Descriptor
import app.ui.style.ImageResource

fun Descriptor<ImageResource>.toColorStateList(): ColorStateList {
    val states = arrayListOf<IntArray>()
    val colors = arrayListOf<Int>()
    // ColorStateList uses the first matching state set, so pressed is checked before selected and
    // disabled. The wildcard fallback goes last.
    pressed()?.let {
        colors.add(it.toIntColor())
        states.add(intArrayOf(android.R.attr.state_pressed))
    }
    selected()?.let {
        colors.add(it.toIntColor())
        states.add(intArrayOf(android.R.attr.state_selected))
    }
    disabled()?.let {
        colors.add(it.toIntColor())
        states.add(intArrayOf(-android.R.attr.state_enabled))
    }
    fallback()?.let {
        colors.add(it.toIntColor())
        states.add(StateSet.WILD_CARD)
    }
    // States with no colour are skipped; with none present, the list is empty.
    return ColorStateList(Array(colors.size) { states[it] }, colors.toIntArray())
}

fun ImageResource.toIntColor(): Int {
    return try {
        Color.parseColor(toHexString("#"))
    } catch (exception: NumberFormatException) {
        // An unparseable hex string gives transparent instead of throwing.
        Color.TRANSPARENT
    }
}
