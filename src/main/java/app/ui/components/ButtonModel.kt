package app.ui.components

/** A button whose label, action, images and state can be set (the library's mutable button). */
typealias ButtonModel = b.d.d.g.y.a_2

/** A label whose text can be set. */
typealias TextHolder = b.d.d.g.y.e_2
