/*
 * Header element with an icon and a title, and a subtitle supplied through a function.
 */
package app.devices.view.item

import app.ui.ImageValue
import app.ui.Label
import app.ui.UiElement

interface ItemHeader : UiElement {
    val icon: ImageValue
    val title: Label
    fun subtitle() : Label
}
