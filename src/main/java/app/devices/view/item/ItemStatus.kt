/*
 * A UI element that carries a single status label.
 */
package app.devices.view.item

import app.ui.Label
import app.ui.UiElement

interface ItemStatus : UiElement {
    val status: Label
}
