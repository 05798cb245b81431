/*
 * Defines a tappable list item with one label and a fixed comparable id string.
 */
package app.device.datasets

import app.navigation.items.TappableItem
import app.ui.items.BaseItem
import app.ui.components.TextHolder

class NoDatasetsItem : BaseItem(), TappableItem {
    override val label: TextHolder = TextHolder()
    override val comparableId: String = "no_datasets_view"
}
