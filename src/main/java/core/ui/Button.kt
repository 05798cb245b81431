package core.ui

/** A button's view model: the view-model library's mutable button. */
typealias Button = b.d.d.g.y.a_2
