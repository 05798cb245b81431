package app.ui.style

/** A color: the view-model library's color, which the app also names TestColor. */
typealias ImageResource = b.d.d.g.z.b_2
