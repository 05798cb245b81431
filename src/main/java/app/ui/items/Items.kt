package app.ui.items

/** A view model whose properties can be set (the library's mutable view model). */
typealias BaseItem = b.d.d.g.y.f_2

/** A label whose text and text color can be set (the library's mutable label). */
typealias TextItem = b.d.d.g.y.e_2
