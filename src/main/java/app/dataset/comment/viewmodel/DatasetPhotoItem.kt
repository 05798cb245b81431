package app.dataset.comment.viewmodel

import app.ui.ImageContent
import app.ui.ViewState
import app.ui.t

/**
 * One row in the photo list; each row carries its own image item.
 */
interface DatasetPhotoItem : t {
    val titleItem: ImageContent
    val imageItem: ViewState
}
