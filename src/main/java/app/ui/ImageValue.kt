package app.ui

import com.mirego.trikot.viewmodels.ViewModel
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import org.reactivestreams.Publisher

/**
 * An image's view model: the image flow to show in a space of the given width and height. The
 * view-model library's mutable image (b.d.d.g.y.b_2) is one; Java binding classes name this type.
 */
interface ImageValue : ViewModel {
    fun flowFor(width: ImageWidth, height: ImageHeight): Publisher<SimpleImageFlow>
}
