/*
 * Details element exposing an icon view state and a plain string label.
 */
package app.devices.view.item

import app.ui.UiElement
import app.ui.ViewState

interface ItemDetails : UiElement {
    val icon: ViewState
    val label: String
}
