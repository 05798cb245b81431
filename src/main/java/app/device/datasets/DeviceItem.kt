package app.device.datasets

import app.navigation.items.ItemHolder
import app.ui.items.BaseItem
import com.mirego.trikot.viewmodels.resource.ImageResource
import app.ui.components.ButtonModel
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.components.TextHolder

class DeviceItem(icon: ImageResource) : BaseItem(), ItemHolder {
    override val actionHolder: ButtonModel = ButtonModel()
    /**
     * The constructor icon is used only here, as the starting image flow.
     */
    override val iconState: StateItem = StateItem(StateItemDefaults.create(icon))
    override val textHolder: TextHolder = TextHolder()
}
