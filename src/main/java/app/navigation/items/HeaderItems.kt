/*
 * Declares an item with one titled header and three value fields.
 */
package app.navigation.items

import app.ui.Item

interface HeaderItems : Item {
    val header: TitledItem
    val firstField: ValueItem
    val secondField: ValueItem
    val thirdField: ValueItem
}
