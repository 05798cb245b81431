package app.ui

import app.ui.graphics.Drawable
import app.ui.model.ImageResource
import async.core.AsyncResult

interface ViewData {
    /**
     * Both links are nullable and need a null check before use.
     */
    val previous: AsyncResult<ViewData>?
    val next: AsyncResult<ViewData>?
    val backgroundDrawable: Drawable?
    val iconDrawable: Drawable?
    val url: String?
    val textColor: ImageResource?
}
