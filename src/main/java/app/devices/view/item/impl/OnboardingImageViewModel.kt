package app.devices.view.item.impl

import app.devices.view.item.ItemHeader
import com.mirego.trikot.viewmodels.resource.ImageResource
import app.ui.mutable.BaseViewModel
import core.ui.model.ImageModel
import core.ui.model.ImageValueFactory as ImageModelFactory
import app.ui.model.TextModel

class OnboardingImageViewModel(
    image: ImageResource
) : BaseViewModel(), ItemHeader {

    /**
     * The image is wrapped once at construction; the title and body start as empty TextModels.
     */
    override val icon = ImageModel(ImageModelFactory.create(image = image))

    override val title = TextModel()
    val body = TextModel()
    override fun subtitle() = body
}
