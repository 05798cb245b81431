package app.ui.datasets

import app.ui.ViewData
import com.mirego.trikot.viewmodels.resource.ImageResource

/** The image of a dataset row: one icon, with no placeholder, address, tint or follow-up image. */
class DatasetViewData(icon: ImageResource) : ViewData {
    override val previous = null
    override val next = null
    override val backgroundDrawable = null
    override val iconDrawable = icon
    override val url = null
    override val textColor = null
}
