/*
 * Declares the state a screen exposes: a holder for a UrlNavigator plus titled, image, label and
 * view-state models.
 */
package app.firmware.link

import app.dialog.TitledModel
import app.presentation.StateHolder
import app.presentation.StateProvider
import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewState

interface UpdateFirmwareViewContract : StateProvider {
    val navigator: StateHolder<UrlNavigator>

    val screen: TitledModel
    val connectionState: ImageValue
    val resources: Label
    val analytics: ViewState
    val logger: ViewState
}
