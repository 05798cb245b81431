package app.devices.view.item.impl

import app.devices.view.item.ItemHeader
import app.ui.image.ImageResource
import app.ui.mutable.BaseViewModel
import core.ui.model.ImageModel
import app.ui.viewmodel.ImageModelFactory
import app.ui.model.TextModel

class OnboardingImageViewModel(
    image: ImageResource
) : BaseViewModel(), ItemHeader {

    /**
     * The image is wrapped once at construction; the title and body start as empty TextModels.
     */
    override val image = ImageModel(ImageModelFactory.create(image = image))

    override val title = TextModel()
    override val body = TextModel()
}
