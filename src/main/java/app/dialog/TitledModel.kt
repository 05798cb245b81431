/*
 * A model whose only added member is a title label.
 */
package app.dialog

import app.ui.Label
import app.ui.Model

interface TitledModel : Model {
    val title: Label
}
