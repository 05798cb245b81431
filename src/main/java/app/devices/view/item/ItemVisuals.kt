/*
 * Visuals for the item screen: logo and badge images, a divider state and a title label.
 */
package app.devices.view.item

import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewState

interface ItemVisuals {

    val logo: ImageValue
    val badge: ImageValue
    val divider: ViewState
    val title: Label
}
