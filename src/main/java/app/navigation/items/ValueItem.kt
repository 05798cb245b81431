/*
 * Declares an element with an icon, a value label and a label.
 */
package app.navigation.items

import app.ui.Element
import app.ui.ImageValue
import app.ui.Label

interface ValueItem : Element {
    val icon: ImageValue
    val value: Label
    val label: Label
}
