/*
 * State item whose imageBytes returns the bytes last assigned to image, or null before any are.
 */
package app.ui.forms

import app.dialog.ImageSource
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults

class ImageItem :
    StateItem(StateItemDefaults.create()),
    ImageSource {
    var image: ByteArray? = null

    override val imageBytes: ByteArray?
        get() = image
}
