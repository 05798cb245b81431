/*
 * A graph series label that is also an Item, with a name and time unit.
 */
package app.dataset.summary

import app.ui.Item
import app.ui.Label

interface SeriesInfo: Label, Item {
    val timeUnit: GraphTimeUnit
    val name: String
}
