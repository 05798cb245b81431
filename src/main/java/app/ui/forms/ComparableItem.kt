/*
 * Titled item identified by the given comparable id; its isSameItem returns false for every other
 * item, even one with the same id.
 */
package app.ui.forms

import app.dialog.TitledItem
import app.ui.Item
import app.ui.items.BaseItem
import app.ui.items.TextItem

class ComparableItem(override val comparableId: String) :
    BaseItem(),
    TitledItem {

    override val title = TextItem()

    private val text = TextItem()

    override fun isSameItem(other: Item): Boolean {
        return false
    }

}
