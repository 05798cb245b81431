package app.ui.resources

/** A color (red, green, blue 0-255, alpha 0-1): the view-model library's color. */
typealias TestColor = b.d.d.g.z.b_2
