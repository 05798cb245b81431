package app.device.datasets

import app.navigation.items.ItemHolder
import app.ui.items.BaseItem
import app.ui.IconAsset
import app.ui.components.ButtonModel
import app.ui.components.IconHolder
import app.ui.components.IconState
import app.ui.components.TextHolder

class DeviceItem(icon: IconAsset) : BaseItem(), ItemHolder {
    override val actionHolder: ButtonModel = ButtonModel()
    /**
     * The constructor icon is used only here, as the starting IconState asset.
     */
    override val iconState: IconHolder = IconHolder(IconState(unifiedImageAsset = icon))
    override val textHolder: TextHolder = TextHolder()
}
