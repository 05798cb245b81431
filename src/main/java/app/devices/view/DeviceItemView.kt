/*
 * Describes what a device item screen exposes: a header, details, a status, visuals, an
 * asynchronously loaded item list and a holder for the navigation listener, plus a refresh()
 * request.
 */
package app.devices.view

import app.devices.view.item.ItemDetails
import app.devices.view.item.ItemHeader
import app.devices.view.item.ItemStatus
import app.devices.view.item.VisualsProvider
import app.presentation.StateHolder
import app.presentation.StateProvider
import app.ui.Item
import async.core.AsyncResult

interface DeviceItemView : StateProvider {
    val header: ItemHeader
    val details: ItemDetails
    val navigation: StateHolder<NavigationListener>
    val items: AsyncResult<List<Item>>
    val visualsProvider: VisualsProvider
    val status: ItemStatus

    fun refresh()
}
