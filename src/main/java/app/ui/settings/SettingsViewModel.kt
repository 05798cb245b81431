package app.ui.settings

import app.presentation.StateHolder
import app.presentation.StateProvider
import app.devices.view.item.ItemDetails
import core.ui.Button
import app.ui.ImageValue
import app.ui.Label

interface SettingsViewModel : StateProvider {
    val navigator: StateHolder<SettingsNavigator>
    val headerProvider: SettingsHeaderProvider
    val logoutButton: Button
    val proButton: Button
    val helpButton: Button
    val developerLogo: ImageValue
    val versionText: Label
    val statusBanner: Label
    val messagesButton: Button
    val syncItem: ItemDetails
    val onboardingVideoButton: Button
}
