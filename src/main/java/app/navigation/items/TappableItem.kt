package app.navigation.items

import app.ui.Item
import app.ui.Label

/**
 * An Item with a single label; NoDatasetsItem implements it.
 */
interface TappableItem : Item {
    val label: Label
}
