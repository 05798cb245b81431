package app.ui

/** An image's width in pixels, beside ImageHeight. */
data class ImageWidth constructor(val value: Int)
