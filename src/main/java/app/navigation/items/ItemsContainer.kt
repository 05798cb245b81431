/*
 * Pairs an asynchronously delivered list of items with ItemSpecs styles.
 */
package app.navigation.items

import async.core.AsyncResult
import app.ui.Item

interface ItemsContainer {
    val items: AsyncResult<List<Item>>
    val styles: ItemSpecs
}
