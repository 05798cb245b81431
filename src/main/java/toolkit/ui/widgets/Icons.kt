package toolkit.ui.widgets

import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.resource.ImageResource

/** An icon's view model: the view-model library's mutable image. */
typealias IconModel = b.d.d.g.y.b_2

/** The image flow that shows one icon. */
@Suppress("FunctionName")
fun IconContent(image: ImageResource) = SimpleImageFlow(imageResource = image)
