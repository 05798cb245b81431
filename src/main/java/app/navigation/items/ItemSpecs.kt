/*
 * Declares two text labels and a view-state style; NavigationItems implements it.
 */
package app.navigation.items

import app.ui.Label
import app.ui.ViewState

interface ItemSpecs {
    val primaryText: Label
    val secondaryText: Label
    val style: ViewState
}
