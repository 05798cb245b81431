/*
 * Declares an item carrying a colors view state; LoadMoreItem implements it.
 */
package app.navigation.items

import app.ui.Item
import app.ui.ViewState

interface SelectableItem : Item {
    val colors: ViewState
}
