// Stand-in for Trikot viewmodels' mutable view models (obfuscated b.d.d.g.y): each obfuscated
// setter replaces the publisher of one property. f_2 is the base (T3 action, U3 alpha, V3
// background color, W3 hidden); e_2 a label (Y3 text, Z3 text color, textStyle); a_2 a button, which is a
// label with a4 background image, b4 enabled, c4 image and d4 selected, and a styled text set by setDescription (read as the app's
// app.ui.ViewState: iconColors the image, selectedColors the background image, normalColors the
// image's tint, style where the image sits); b_2 an image (Y3 the image
// for a size; it is the app's app.ui.ImageValue); c_2.b builds the image flow of one image resource. setAction, setHidden, bindHidden, setText, bindText,
// setLabel, setTitle, setEnabled and setIcon (the image, or with colors the background color) are
// the same setters under the plain names some callers use; setVisible and setValueFlow are two
// more names callers give the hidden setter (they pass true to hide, as the same loading dialog
// does through W3 in another presenter).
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

    fun T3(action: Publisher<out ViewModelAction>) {
        this.action = action.widen()
    }

    fun U3(alpha: Publisher<out Float>) {
        this.alpha = alpha.widen()
    }

    fun V3(backgroundColor: Publisher<out StateSelector<Color>>) {
        this.backgroundColor = backgroundColor.widen()
    }

    fun W3(hidden: Publisher<out Boolean>) {
        this.hidden = hidden.widen()
    }

    @JvmName("updateAction")
    fun setAction(action: Publisher<out ViewModelAction>) = T3(action)

    @JvmName("updateHidden")
    fun setHidden(hidden: Publisher<out Boolean>) = W3(hidden)

    fun bindHidden(hidden: Publisher<out Boolean>) = W3(hidden)

    fun setVisible(hidden: Publisher<out Boolean>) = W3(hidden)

    fun setValueFlow(hidden: Publisher<out Boolean>) = W3(hidden)
}

open class e_2 : f_2(), b.d.d.g.a_2 {
    override var text: Publisher<String> = m.b("")
    override var textColor: Publisher<StateSelector<Color>> = m.b(StateSelector())
    /** The style the text is drawn in (its colours per state). */
    var textStyle: Publisher<StateSelector<Color>> = m.b(StateSelector())

    fun Y3(text: Publisher<out String>) {
        this.text = text.widen()
    }

    fun Z3(textColor: Publisher<out StateSelector<Color>>) {
        this.textColor = textColor.widen()
    }

    @JvmName("updateText")
    fun setText(text: Publisher<out String>) = Y3(text)

    @JvmName("updateLabel")
    fun setLabel(text: Publisher<out String>) = Y3(text)

    @JvmName("updateTitle")
    fun setTitle(text: Publisher<out String>) = Y3(text)

    fun bindText(text: Publisher<out String>) = Y3(text)
}

open class a_2 : e_2(), app.ui.ViewState {
    var backgroundImage: Publisher<StateSelector<ImageResource>> = m.b(StateSelector())
    var enabled: Publisher<Boolean> = m.b(true)
    var imageResource: Publisher<StateSelector<ImageResource>> = m.b(StateSelector())
    var selected: Publisher<Boolean> = m.b(false)
    override val style: Publisher<app.ui.resources.ImagePosition> = m.b(app.ui.resources.ImagePosition.LEFT)
    override val normalColors: Publisher<StateSelector<Color>> = m.b(StateSelector())
    override val iconColors get() = imageResource
    override val selectedColors get() = backgroundImage
    override val isEnabled get() = enabled
    override val isChecked2 get() = selected
    override var richText: Publisher<toolkit.ui.text.StyledText>? = null

    fun a4(backgroundImage: Publisher<out StateSelector<ImageResource>>) {
        this.backgroundImage = backgroundImage.widen()
    }

    fun b4(enabled: Publisher<out Boolean>) {
        this.enabled = enabled.widen()
    }

    fun c4(imageResource: Publisher<out StateSelector<ImageResource>>) {
        this.imageResource = imageResource.widen()
    }

    fun d4(selected: Publisher<out Boolean>) {
        this.selected = selected.widen()
    }

    @JvmName("updateEnabled")
    fun setEnabled(enabled: Publisher<out Boolean>) = b4(enabled)

    @JvmName("updateIcon")
    fun setIcon(imageResource: Publisher<out StateSelector<ImageResource>>) = c4(imageResource)

    /** With a color for each state (the app's SensorSpecs), setIcon sets the button's background color. */
    @JvmName("updateIconColor")
    fun setIcon(backgroundColor: Publisher<out StateSelector<Color>>) = V3(backgroundColor)

    /** The styled text shown instead of the plain text. */
    fun setDescription(richText: Publisher<out toolkit.ui.text.StyledText>) {
        this.richText = richText.widen()
    }
}

open class b_2(imageFlow: SimpleImageFlow? = null) : f_2(), app.ui.ImageValue {
    /** The image to show in a space of the given width and height. */
    var imageFlow: (width: Int, height: Int) -> Publisher<SimpleImageFlow> =
        { _, _ -> m.b(imageFlow ?: SimpleImageFlow()) }

    /** An image that the given flow gives for each size. */
    constructor(imageFlow: (width: Int, height: Int) -> Publisher<SimpleImageFlow>) : this() {
        this.imageFlow = imageFlow
    }

    fun Y3(imageFlow: (width: Int, height: Int) -> Publisher<SimpleImageFlow>) {
        this.imageFlow = imageFlow
    }

    override fun flowFor(width: app.ui.ImageWidth, height: app.ui.ImageHeight) = imageFlow(width.value, height.value)
}

@Suppress("UNCHECKED_CAST")
private fun <T> Publisher<out T>.widen(): Publisher<T> = this as Publisher<T>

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
