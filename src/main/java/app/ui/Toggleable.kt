package app.ui

/** What an input that can be switched on and off shows (ToggleItem): a view model. */
typealias Toggleable = com.mirego.trikot.viewmodels.ViewModel
