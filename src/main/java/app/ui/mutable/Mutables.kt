package app.ui.mutable

/** The library's mutable view model. */
typealias BaseViewModel = b.d.d.g.y.f_2

/** The library's mutable label. */
typealias MutableLabel = b.d.d.g.y.e_2
typealias LabelViewModel = b.d.d.g.y.e_2

/** The library's mutable image. */
typealias MutableImageValue = b.d.d.g.y.b_2
typealias ImageViewModel = b.d.d.g.y.b_2
