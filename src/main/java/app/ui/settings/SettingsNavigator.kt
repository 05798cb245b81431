package app.ui.settings

interface SettingsNavigator {
    fun openUrl(url: String)
    fun openMessages()
}
