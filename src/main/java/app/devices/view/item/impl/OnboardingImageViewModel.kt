package app.devices.view.item.impl

import app.devices.view.item.ItemHeader
import com.mirego.trikot.viewmodels.resource.ImageResource
import app.ui.mutable.BaseViewModel
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.model.TextModel

class OnboardingImageViewModel(
    image: ImageResource
) : BaseViewModel(), ItemHeader {

    /**
     * The image is wrapped once at construction; the title and body start as empty TextModels.
     * The body is the header's subtitle.
     */
    override val icon = StateItem(StateItemDefaults.create(icon = image))

    override val title = TextModel()
    val body = TextModel()

    override fun subtitle() = body
}
