package app.ui.resources

/** Where a button shows its icon; NONE shows none. */
enum class ImagePosition { LEFT, TOP, RIGHT, BOTTOM, NONE }
