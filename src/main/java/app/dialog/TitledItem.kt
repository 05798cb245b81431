/*
 * An item whose only added member is a title label.
 */
package app.dialog

import app.ui.Item
import app.ui.Label

interface TitledItem : Item {
    val title: Label
}
