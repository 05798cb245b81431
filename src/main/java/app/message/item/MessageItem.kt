/*
 * Describes a message row: three text labels and a badge image, alongside Item's members.
 */
package app.message.item

import app.ui.ImageValue
import app.ui.Item
import app.ui.Label

interface MessageItem : Item {
    val description: Label
    val title: Label
    val subtitle: Label
    val badge: ImageValue
}
