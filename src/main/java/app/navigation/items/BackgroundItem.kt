/*
 * Declares an element whose only addition is a background view state.
 */
package app.navigation.items

import app.ui.Element
import app.ui.ViewState

interface BackgroundItem : Element {
    val background: ViewState
}
