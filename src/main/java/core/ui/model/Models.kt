package core.ui.model

import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.resource.ImageResource

/** A label whose text can be set: the view-model library's mutable label. */
typealias LabelModel = b.d.d.g.y.e_2

/** An image view model: the view-model library's mutable image. */
typealias ImageModel = b.d.d.g.y.b_2

/** Makes the image flow that shows one image resource. */
object ImageValueFactory {
    fun create(image: ImageResource): SimpleImageFlow = SimpleImageFlow(imageResource = image)
}
