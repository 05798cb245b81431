/*
 * Declares an element with title, value and subtitle labels and an icon.
 */
package app.navigation.items

import app.ui.Element
import app.ui.ImageValue
import app.ui.Label

interface TitledItem : Element {
    val title: Label
    val value: Label
    val icon: ImageValue
    val subtitle: Label
}
