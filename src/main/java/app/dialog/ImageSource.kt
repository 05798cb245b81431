/*
 * An image value that also exposes raw image bytes, possibly null.
 */
package app.dialog

import app.ui.ImageValue

interface ImageSource : ImageValue {
    val imageBytes: ByteArray?
}
