package app.ui.model

/** The library's mutable label. */
typealias TextModel = b.d.d.g.y.e_2
