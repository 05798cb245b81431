package app.ui.action

/** What a button does when tapped: the library's view-model action. */
typealias ButtonAction = com.mirego.trikot.viewmodels.properties.ViewModelAction
