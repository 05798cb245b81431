package app.dataset.comment.viewmodel

import app.measurement.start.CheckableItem
import app.dialog.ToggleItem
import app.ui.ViewState
import app.ui.Label

interface CommentDatasetViewModel {
    fun save()
    val commentField: ToggleItem
    val checklistTitle: Label
    val protocolViolationComment: ToggleItem
    val protocolViolation: CheckableItem
    val temporaryConditionComment: ToggleItem
    val temporaryCondition: CheckableItem
    val commentsTitle: Label
    /**
     * Photo bytes here are stored under the same record key the photos stream reads from.
     */
    fun uploadPhoto(photoContent: ByteArray)
    val photos: f.a.a_2<List<DatasetPhotoItem>>
    val photosTitle: Label
    val addPhotoItem: ViewState
}
