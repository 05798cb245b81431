/*
 * Model that holds only a title text item.
 */
package app.ui.forms

import app.dialog.TitledModel
import app.ui.items.BaseItem
import app.ui.items.TextItem

class TitledItem : BaseItem(), TitledModel {
    override val title = TextItem()

}
