/*
 * Describes a dialog component with an animation, header and message labels, and one action
 * button.
 */
package app.permission.dialog

import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewComponent
import app.ui.ViewState

interface AnimationDialogItem : ViewComponent {
    val animation: ImageValue
    val header: Label
    val message: Label
    val actionButton: ViewState
}
