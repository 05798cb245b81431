package app.ui.settings.impl

import app.presentation.StateHolder
import app.ui.settings.SettingsNavigator

internal class SettingsNavigatorDelegate : StateHolder<SettingsNavigator>(), SettingsNavigator {
    override fun openUrl(url: String) = value!!.openUrl(url)
    override fun openMessages() = value!!.openMessages()
}
