/*
 * Defines a selectable list item with a fixed comparable id and a button model for colors.
 */
package app.device.datasets

import app.navigation.items.SelectableItem
import app.ui.items.BaseItem
import app.ui.components.ButtonModel

class LoadMoreItem : BaseItem(), SelectableItem {
    override val colors: ButtonModel = ButtonModel()
    override val comparableId: String = "load_more_button"
}
