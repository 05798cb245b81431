package app.ui.settings.impl

import app.sensors.ImageAsset
import app.ui.settings.SettingsHeaderProvider
import core.ui.model.ImageModel
import core.ui.model.ImageValueFactory

internal class LogoHeaderProvider : SettingsHeaderProvider {
    override val logo: ImageModel =
        ImageModel(
            ImageValueFactory.create(image = ImageAsset.CYMETOR_LOGO_HORIZONTAL)
        )
}
