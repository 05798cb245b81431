/*
 * Defines a list element exposing one ButtonModel as its background state.
 */
package app.device.datasets

import app.navigation.items.BackgroundItem
import app.ui.items.BaseItem
import app.ui.components.ButtonModel

class SettingsItem : BaseItem(), BackgroundItem {
    override val background: ButtonModel = ButtonModel()
}
