/*
 * Declares an element bundling an icon, a label and an action state.
 */
package app.navigation.items

import app.ui.Element
import app.ui.ImageValue
import app.ui.Label
import app.ui.ViewState

interface ItemHolder : Element {
    val iconState: ImageValue
    val textHolder: Label
    val actionHolder: ViewState
}
