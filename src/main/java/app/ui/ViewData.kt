/*
 * Describes what a view displays: its neighbouring entries as async results, two drawables, a link
 * and a text colour.
 */
package app.ui

import com.mirego.trikot.viewmodels.resource.ImageResource as Drawable
import app.ui.style.ImageResource
import async.core.AsyncResult

interface ViewData {
    val previous: AsyncResult<ViewData>?
    val next: AsyncResult<ViewData>?
    val backgroundDrawable: Drawable?
    val iconDrawable: Drawable?
    val url: String?
    val textColor: ImageResource?
}
