package app.ui.model

/** A group of form fields: the library's mutable view model. */
typealias FieldModel = b.d.d.g.y.f_2
