/*
 * Declares a view component that pairs an icon image with a text label.
 */
package app.permission.api

import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewComponent

interface IconItem : ViewComponent {
    val icon: ImageValue
    val label: Label
}
