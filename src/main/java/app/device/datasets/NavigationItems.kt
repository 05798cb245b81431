/*
 * Implements ItemSpecs with new text holders and a private button model used as the style.
 */
package app.device.datasets

import app.navigation.items.ItemSpecs
import app.ui.components.ButtonModel
import app.ui.components.TextHolder

class NavigationItems : ItemSpecs {

    override val primaryText: TextHolder = TextHolder()
    private val iconHolder = ButtonModel()
    override val secondaryText: TextHolder = TextHolder()
    /**
     * Returns the same private ButtonModel on every read, never a new one.
     */
    override val style: ButtonModel
        get() = iconHolder
}
