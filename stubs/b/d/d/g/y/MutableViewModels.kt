// Stand-in for Trikot viewmodels' mutable view models (obfuscated b.d.d.g.y): each obfuscated
// setter replaces the publisher of one property. f_2 is the base (T3 action, U3 alpha, V3
// background color, W3 hidden); e_2 a label (Y3 text, Z3 text color); a_2 a button, which is a
// label with a4 background image, b4 enabled, c4 image and d4 selected; b_2 an image (Y3 the image
// for a size); c_2.b builds the image flow of one image resource.
package b.d.d.g.y

import b.d.d.g.z.b_2 as Color
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.viewmodels.ViewModel
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import com.mirego.trikot.viewmodels.properties.StateSelector
import com.mirego.trikot.viewmodels.properties.ViewModelAction
import com.mirego.trikot.viewmodels.resource.ImageResource
import org.reactivestreams.Publisher

open class f_2 : ViewModel {
    override var action: Publisher<ViewModelAction> = m.b(ViewModelAction.None)
    override var alpha: Publisher<Float> = m.b(1f)
    override var backgroundColor: Publisher<StateSelector<Color>> = m.b(StateSelector())
    override var hidden: Publisher<Boolean> = m.b(false)

    fun T3(action: Publisher<ViewModelAction>) {
        this.action = action
    }

    fun U3(alpha: Publisher<Float>) {
        this.alpha = alpha
    }

    fun V3(backgroundColor: Publisher<StateSelector<Color>>) {
        this.backgroundColor = backgroundColor
    }

    fun W3(hidden: Publisher<Boolean>) {
        this.hidden = hidden
    }
}

open class e_2 : f_2(), b.d.d.g.a_2 {
    override var text: Publisher<String> = m.b("")
    override var textColor: Publisher<StateSelector<Color>> = m.b(StateSelector())

    fun Y3(text: Publisher<String>) {
        this.text = text
    }

    fun Z3(textColor: Publisher<StateSelector<Color>>) {
        this.textColor = textColor
    }
}

open class a_2 : e_2() {
    var backgroundImage: Publisher<StateSelector<ImageResource>> = m.b(StateSelector())
    var enabled: Publisher<Boolean> = m.b(true)
    var imageResource: Publisher<StateSelector<ImageResource>> = m.b(StateSelector())
    var selected: Publisher<Boolean> = m.b(false)

    fun a4(backgroundImage: Publisher<StateSelector<ImageResource>>) {
        this.backgroundImage = backgroundImage
    }

    fun b4(enabled: Publisher<Boolean>) {
        this.enabled = enabled
    }

    fun c4(imageResource: Publisher<StateSelector<ImageResource>>) {
        this.imageResource = imageResource
    }

    fun d4(selected: Publisher<Boolean>) {
        this.selected = selected
    }
}

open class b_2(imageFlow: SimpleImageFlow? = null) : f_2() {
    /** The image to show in a space of the given width and height. */
    var imageFlow: (width: Int, height: Int) -> Publisher<SimpleImageFlow> =
        { _, _ -> m.b(imageFlow ?: SimpleImageFlow()) }

    fun Y3(imageFlow: (width: Int, height: Int) -> Publisher<SimpleImageFlow>) {
        this.imageFlow = imageFlow
    }
}

object c_2 {
    /**
     * The image flow of an image resource. As in a call with default arguments, each bit set in
     * mask stands for an argument left to its default (none).
     */
    fun b(
        tintColor: Color?,
        placeholderImageResource: ImageResource?,
        imageResource: ImageResource?,
        url: String?,
        mask: Int,
        marker: Any?
    ): SimpleImageFlow = SimpleImageFlow(
        imageResource = imageResource.takeIf { mask and 4 == 0 },
        placeholderImageResource = placeholderImageResource.takeIf { mask and 2 == 0 },
        url = url.takeIf { mask and 8 == 0 },
        tintColor = tintColor.takeIf { mask and 1 == 0 }
    )
}
