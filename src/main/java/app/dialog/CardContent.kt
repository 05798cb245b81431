package app.dialog

import app.ui.Label
import app.ui.Model
import app.ui.ViewState

/**
 * A card model carrying a title, a footer line and a button's view state.
 */
interface CardContent : Model {

    val content: ViewState
    val title: Label
    val footer: Label
}
