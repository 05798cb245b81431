package app.ui.items

import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.resource.ImageResource

/** An image whose flow can be set (the library's mutable image view model), starting with a given flow. */
typealias StateItem = b.d.d.g.y.b_2

/** The image flow an image starts with: the given icon, or none. */
object StateItemDefaults {
    fun create(icon: ImageResource? = null) = SimpleImageFlow(imageResource = icon)
}
