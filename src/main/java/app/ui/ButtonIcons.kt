package app.ui

import android.graphics.drawable.Drawable
import android.widget.TextView

/** Puts an icon on one side of a button's text (none clears that side), keeping the other sides. */
object ButtonIcons {
    fun setLeft(button: TextView, icon: Drawable?) = set(button, 0, icon)

    fun setTop(button: TextView, icon: Drawable?) = set(button, 1, icon)

    fun setRight(button: TextView, icon: Drawable?) = set(button, 2, icon)

    fun setBottom(button: TextView, icon: Drawable?) = set(button, 3, icon)

    private fun set(button: TextView, side: Int, icon: Drawable?) {
        val icons = button.compoundDrawablesRelative
        icons[side] = icon
        button.setCompoundDrawablesRelativeWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3])
    }
}
