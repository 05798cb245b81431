/*
 * Contract for one photo entry: an image source and an item state.
 */
package app.dataset.comment.viewmodel

import app.dialog.ImageSource
import app.ui.ViewState
import app.ui.ViewModel

interface DatasetPhotoItem : ViewModel {
    val titleItem: ImageSource
    val imageItem: ViewState
}
