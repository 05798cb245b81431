/*
 * Declares a screen model that reports loading through an async result, can be refreshed, and
 * exposes its item list, header, preferences and a holder for the navigation visitor.
 */
package app.navigation

import app.dialog.MeasurementItem
import app.navigation.items.BackgroundItem
import app.navigation.items.ItemHolder
import app.navigation.items.ItemsContainer
import app.presentation.StateHolder
import app.presentation.StateProvider
import async.core.AsyncResult

interface NavigationScreen : StateProvider {
    fun observeLoading(): AsyncResult<Boolean>

    fun refresh()

    val itemsModel: ItemsContainer
    val listItems: BackgroundItem
    val preferences: MeasurementItem
    val headerItem: ItemHolder
    val visitorProxy: StateHolder<NavigationVisitor>
}
