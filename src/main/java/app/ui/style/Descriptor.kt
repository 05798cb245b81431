package app.ui.style

/** A value for each state of a view (default, pressed, selected, disabled): the view-model library's state selector. */
typealias Descriptor<T> = b.d.d.g.z.g<T>
