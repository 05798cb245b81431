package core.ui.model

import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.resource.ImageResource

/** The view-model library's mutable image. */
typealias ImageModel = b.d.d.g.y.b_2

/** The view-model library's mutable label. */
typealias LabelModel = b.d.d.g.y.e_2

/** Makes the image flow that shows one image resource. */
object ImageValueFactory {
    fun create(image: ImageResource) = SimpleImageFlow(imageResource = image)
}
