package app.ui

import com.mirego.trikot.viewmodels.resource.ImageResource as Drawable
import app.ui.style.Descriptor
import app.ui.style.ImageResource
import app.ui.resources.ImagePosition
import async.core.AsyncResult
import toolkit.ui.text.StyledText

interface ViewState: Label {
    val style: AsyncResult<ImagePosition>
    val iconColors: AsyncResult<Descriptor<Drawable>>
    /**
     * Only normalColors holds ImageResource descriptors, which toColorStateList converts. The
     * other color sets hold drawables.
     */
    val normalColors: AsyncResult<Descriptor<ImageResource>>
    val selectedColors: AsyncResult<Descriptor<Drawable>>
    val isEnabled: AsyncResult<Boolean>
    val isChecked2: AsyncResult<Boolean>
    /** A text with styled parts that the button shows instead of its plain text; none by default. */
    val richText: AsyncResult<StyledText>? get() = null
}
