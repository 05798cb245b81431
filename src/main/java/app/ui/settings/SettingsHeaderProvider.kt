package app.ui.settings

import app.ui.ImageValue

interface SettingsHeaderProvider {
    val logo: ImageValue
}
