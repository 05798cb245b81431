/*
 * Builds an AnimationDialogItem whose animation is fixed by the constructor argument. Header,
 * message and button start empty, and the caller fills them in afterwards.
 */
package app.permission.dialog.impl

import app.permission.dialog.AnimationDialogItem
import app.sensors.Animatable
import app.ui.components.ButtonModel
import common.ui.mutable.MutableComponent
import common.ui.mutable.MutableImage
import app.ui.mutable.MutableLabel
import common.ui.mutable.imageFlow

class AnimationDialogItemImpl(animationResource: Animatable) : MutableComponent(),
    AnimationDialogItem {
    private val headerItem = MutableLabel()
    override val header: MutableLabel = headerItem

    /**
     * Button text and action are left unset here; PermissionPresenterImpl supplies both through
     * setText and setAction.
     */
    override val actionButton: ButtonModel= ButtonModel()

    private val messageItem = MutableLabel()
    override val message: MutableLabel = messageItem

    private val animationItem = MutableImage(
        imageFlow(
            animation = animationResource
        )
    )
    override val animation: MutableImage = animationItem
}
