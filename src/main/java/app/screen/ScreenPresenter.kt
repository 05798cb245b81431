/*
 * Screen presenter contract. Items, message, title and loading state arrive as async results,
 * alongside fixed labels, a settable listener holder and a retry entry point.
 */
package app.screen

import app.dialog.CardContent
import app.presentation.StateHolder
import app.presentation.StateProvider
import app.ui.Item
import app.ui.Label
import app.ui.ViewState
import async.core.AsyncResult

interface ScreenPresenter : StateProvider {
    val items: AsyncResult<List<Item>>
    val screenId: String
    val message: AsyncResult<String>
    val action: ViewState
    val buttons: Label
    val titleText: AsyncResult<String>
    val isLoading: AsyncResult<Boolean>
    val callback: StateHolder<Listener>
    val tracker: CardContent
    val subtitle: String
    fun retry()
}
