package common.ui.mutable

import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.resource.ImageResource

/** The view-model library's mutable view model. */
typealias MutableComponent = b.d.d.g.y.f_2

/** The view-model library's mutable image. */
typealias MutableImage = b.d.d.g.y.b_2

/** The image flow that shows one image (or animation) resource. */
fun imageFlow(animation: ImageResource) = SimpleImageFlow(imageResource = animation)
