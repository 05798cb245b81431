package app.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import androidx.core.content.ContextCompat
import app.ui.style.Descriptor
import app.ui.style.ImageResource
import com.cymetor.corentium.android.enummap.IconResolverHolder
import com.mirego.trikot.viewmodels.resource.ImageResource as Image

/**
 * The drawable of a button's icon: for each state the image that the installed image resolver
 * gives (pressed, selected and disabled before the default, as in toColorStateList), tinted with
 * the colors for each state when there are any.
 */
object DrawableFactory {
    fun create(icon: Descriptor<Image>, context: Context, colors: Descriptor<ImageResource>?): Drawable {
        val drawable = StateListDrawable()
        listOf(
            intArrayOf(android.R.attr.state_pressed) to icon.pressed(),
            intArrayOf(android.R.attr.state_selected) to icon.selected(),
            intArrayOf(-android.R.attr.state_enabled) to icon.disabled(),
            StateSet.WILD_CARD to icon.fallback()
        ).forEach { (states, image) ->
            image?.let { IconResolverHolder.imageResolver.a(it, context) }
                ?.let { ContextCompat.getDrawable(context, it) }
                ?.let { drawable.addState(states, it) }
        }
        colors?.takeIf { listOf(it.fallback(), it.pressed(), it.selected(), it.disabled()).any { color -> color != null } }
            ?.let { drawable.setTintList(it.toColorStateList()) }
        return drawable
    }
}
