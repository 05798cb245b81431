package app.dialog

import app.ui.Label
import app.ui.Model
import app.ui.ViewState

/**
 * A card model carrying a view state plus a title and subtitle.
 */
interface CardContent : Model {

    val state: ViewState
    val title: Label
    val subtitle: Label
}
