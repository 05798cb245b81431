package app.ui

import app.ui.graphics.Drawable
import app.ui.model.Descriptor
import app.ui.model.ImageResource
import app.ui.model.Style
import async.core.AsyncResult

interface ViewState: Label {
    val style: AsyncResult<Style>
    val iconColors: AsyncResult<Descriptor<Drawable>>
    /**
     * Only normalColors holds ImageResource descriptors, which toColorStateList converts. The
     * other color sets hold drawables.
     */
    val normalColors: AsyncResult<Descriptor<ImageResource>>
    val selectedColors: AsyncResult<Descriptor<Drawable>>
    val isEnabled: AsyncResult<Boolean>
    val isChecked2: AsyncResult<Boolean>
}
