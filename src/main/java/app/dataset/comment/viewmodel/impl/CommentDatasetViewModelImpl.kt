/*
 * Holds the comment form for one dataset, identified by the serial number and date in
 * cyneLiaNavigationInfo. At construction, init copies a loaded Comment into the fields. save()
 * writes the fields back through commentUseCase. Photos are read, added and removed through
 * managePhotosUseCase, always under commentKey. enable() accepts the form only when every checked
 * section has a non-blank comment.
 */
package app.dataset.comment.viewmodel.impl

import app.analytics.AnalyticsKeys
import app.analytics.FlowEvent
import app.api.DeviceApi
import app.api.DeviceListApi
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.dataset.comment.viewmodel.CommentDatasetViewModel
import app.dataset.comment.viewmodel.DatasetPhotoItem
import app.dataset.details.CyneLiaNavigator
import app.measurement.start2.CheckableItem as CheckableItemImpl
import app.models.Comment
import app.models.DatasetPhoto
import app.models.RecordKeys
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.forms.InputValidator
import app.ui.forms.TextInputState
import b.d.d.a.c_2
import b.d.d.g.z.g
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import java.util.Locale

class CommentDatasetViewModelImpl(
    i18N: b.d.d.e.b_2,
    loadedComment: f.a.a_2<Comment>,
    private val managePhotosUseCase: DeviceListApi,
    private val commentUseCase: DeviceApi,
    private val cyneLiaNavigationInfo: CyneLiaNavigationInfo,
    val navigationDelegate: CyneLiaNavigator,
) : InputValidator(), CommentDatasetViewModel {

    /**
     * Photo reads, uploads and removals all use this key, so they always target the same record.
     */
    private val commentKey = RecordKeys.buildKeyFromIso(cyneLiaNavigationInfo.serialNumber, cyneLiaNavigationInfo.date)
    override val photosTitle = b.d.d.g.y.e_2().apply { Y3(m.b(i18N.d(TranslationKey.COMMENT_DATASET_IMAGES_TITLE).uppercase(Locale.getDefault()))) }
    override val addPhotoItem = b.d.d.g.y.a_2().apply {
        c4(m.b(g(ImageAsset.ADD_BUTTON)))
        // The click action carries FlowEvent.addPhotoClicked with serial and date. Its body passes
        // two translated choices to navigationDelegate.showErrors, disk first and camera second.
        T3(m.b(b.d.d.a.h(
            FlowEvent.addPhotoClicked,
            mapOf(
                AnalyticsKeys.deviceSerialNumber to cyneLiaNavigationInfo.serialNumber,
                AnalyticsKeys.datasetDate to cyneLiaNavigationInfo.date
            )
        ) {
            navigationDelegate.showErrors(
                listOf(
                    i18N.d(TranslationKey.COMMENT_DATASET_CHOOSE_FROM_DISK),
                    i18N.d(TranslationKey.COMMENT_DATASET_TAKE_PICTURE)
                )
            )
        }))
    }

    /**
     * PhotoItemsMapper turns each photo list from getDevices(commentKey) into new
     * DatasetPhotoItemImpl instances.
     */
    override val photos: f.a.a_2<List<DatasetPhotoItem>> = j.e(managePhotosUseCase.getDevices(commentKey), PhotoItemsMapper())
    override val commentsTitle = b.d.d.g.y.e_2().apply { Y3(m.b(i18N.d(TranslationKey.COMMENT_DATASET_COMMENTS_TITLE).uppercase(Locale.getDefault()))) }
    override val commentField = TextInputState().apply {
        setHint(m.b(i18N.d(TranslationKey.COMMENT_DATASET_LEAVE_COMMENTS)))
        setType(m.b(b.d.d.g.z.e_2.MULTILINE))
    }
    override val checklistTitle = b.d.d.g.y.e_2().apply { Y3(m.b(i18N.d(TranslationKey.COMMENT_DATASET_CHECKLIST_TITLE).uppercase(Locale.getDefault()))) }
    /**
     * Must stay above temporaryConditionComment, whose initializer reads isChecked(). Kotlin runs
     * property initializers in order, so swapping them would read an uninitialized property.
     */
    override val temporaryCondition = CheckableItemImpl().apply { setText(m.b(i18N.d(TranslationKey.COMMENT_DATASET_TEMPORARY_CONDITION))) }
    override val temporaryConditionComment = TextInputState().apply {
        setHint(m.b(i18N.d(TranslationKey.COMMENT_DATASET_LEAVE_COMMENTS)))
        // The box is hidden while the checkbox is unchecked, because the lambda inverts the
        // checked value.
        setHidden(j.e(temporaryCondition.isChecked()) { value -> !value })
        setType(m.b(b.d.d.g.z.e_2.MULTILINE))
        setText(createValidationMessage(this))
    }

    override val protocolViolation = CheckableItemImpl().apply { setText(m.b(i18N.d(TranslationKey.COMMENT_DATASET_PROTOCOL_VIOLATION))) }
    override val protocolViolationComment = TextInputState().apply {
        setHint(m.b(i18N.d(TranslationKey.COMMENT_DATASET_LEAVE_COMMENTS)))
        setHidden(j.e(protocolViolation.isChecked()) { value -> !value })
        setType(m.b(b.d.d.g.z.e_2.MULTILINE))
        setText(createValidationMessage(this))
    }

    /**
     * An unchecked section is saved as "", even when its box still holds text. For example, text
     * "rain" with temporaryCondition unchecked stores an empty temporary condition.
     */
    override fun save() {
        commentUseCase.updateDevice(
            cyneLiaNavigationInfo.serialNumber,
            b.d.d.c.c.a_2.c.a(cyneLiaNavigationInfo.date),
            Comment(
                commentField.value.value,
                if (temporaryCondition.isChecked().value == true) temporaryConditionComment.value.value else "",
                if (protocolViolation.isChecked().value == true) protocolViolationComment.value.value else ""
            )
        )
    }

    /**
     * Declared after every property, so all fields exist when it runs. A blank section leaves its
     * checkbox untouched. For example, Comment("x", "", "late") checks only protocolViolation.
     */
    init {
        j.j(j.d(loadedComment), b.d.d.f.b.b_2()) {
            commentField.value.value = it.comment
            if (!it.temporaryConditions.isNullOrBlank()) {
                temporaryCondition.isChecked().value = true
                temporaryConditionComment.value.value = it.temporaryConditions
            }
            if (!it.protocolViolations.isNullOrBlank()) {
                protocolViolation.isChecked().value = true
                protocolViolationComment.value.value = it.protocolViolations
            }
        }
    }

    override fun enable(): Boolean {
        // The base check runs, but only the checked sections decide the result.
        super.enable()
        // For example, temporaryCondition checked with a blank box gives false. With both items
        // unchecked, the result is true whatever the boxes hold.
        return (temporaryCondition.isChecked().value != true || isNotBlank(temporaryConditionComment)) &&
            (protocolViolation.isChecked().value != true || isNotBlank(protocolViolationComment))
    }

    /**
     * The photoAdded event goes to c_2.a.c before the photo is stored, so it has already been
     * passed even if updateDevice throws.
     */
    override fun uploadPhoto(photoContent: ByteArray) {
        c_2.a.c(
            FlowEvent.photoAdded,
            mapOf(
                AnalyticsKeys.deviceSerialNumber to cyneLiaNavigationInfo.serialNumber,
                AnalyticsKeys.datasetDate to cyneLiaNavigationInfo.date
            )
        )
        managePhotosUseCase.updateDevice(commentKey, DatasetPhoto(b.d.d.c.c.a_2.c.b().e(), photoContent))
    }

    /**
     * Inner, so it can reach commentKey and managePhotosUseCase. Each photo yields one item
     * showing photo.content, with a remove action bound to that photo.
     */
    private inner class PhotoItemsMapper : Function1<List<DatasetPhoto>, List<DatasetPhotoItem>> {
        override fun invoke(photos: List<DatasetPhoto>): List<DatasetPhotoItem> =
            photos.toList().map { photo -> DatasetPhotoItemImpl().apply { titleItem.image = photo.content; imageItem.T3(m.b(b.d.d.g.z.h(PhotoRemoveAction(photo)))) } }

        /**
         * Ignores its argument; it calls renameDevice using only commentKey and the captured photo
         * id.
         */
        private inner class PhotoRemoveAction(private val photo: DatasetPhoto) : (Any?) -> Unit {
            override fun invoke(p1: Any?) {
                managePhotosUseCase.renameDevice(commentKey, photo.id)
            }
        }
    }
}
