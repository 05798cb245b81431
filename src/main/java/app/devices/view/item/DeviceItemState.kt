/*
 * Describes everything one device list item shows: four labels, a footer element, four images, and
 * a theme and a style that select its look.
 */
package app.devices.view.item

import app.ui.ImageValue
import app.ui.Item
import app.ui.Label
import app.ui.UiElement

interface DeviceItemState : Item {

    val name: Label
    val state: Label
    val summary: Label
    val caption: Label
    val footer: UiElement
    val icon: ImageValue
    val startIcon: ImageValue
    val secondaryIcon: ImageValue
    val endIcon: ImageValue

    val theme: ItemTheme
    val style: ItemStyle
}
