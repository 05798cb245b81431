/*
 * A titled section with a graph label and an asynchronously delivered list of items.
 */
package app.dataset.summary

import async.core.AsyncResult
import app.ui.Element
import app.ui.Item
import app.ui.Label

interface DataPointSection : Element {
    val title: Label
    val graph: Label
    val seriesList: AsyncResult<List<Item>>
}
