/*
 * Contract for the screen's view model. Besides the ScreenState it gets from StateProvider, it
 * exposes button states, an editable flag, section view models and a navigator holding the view,
 * and it takes user input through handleAction with a CyneLiaButtonType.
 */
package app.presentation.cynelia

import app.presentation.StateHolder
import app.presentation.StateProvider
import app.dataset.comment.viewmodel.CommentDatasetViewModel
import app.dataset.details.CyneLiaButtonType
import app.dataset.summary.DatasetSummary
import app.navigation.items.ItemSpecs
import app.cynelia.sections.CyneLiaComponent
import app.devices.view.item.ItemHeader

interface CyneLiaViewModel : StateProvider {

    val buttonGroupViewModel: ItemSpecs
    val saveButton: app.ui.ViewState

    val isEditable: Boolean
    val informationViewModel: DatasetSummary
    val commentButton: b.d.d.g.a_2
    val finalizeTestButton: app.ui.ViewState
    /**
     * Only set is public on StateHolder, so outside callers can attach or clear the view, but only
     * subclasses can read it back.
     */
    val navigator: StateHolder<CyneLiaView>

    fun handleAction(action: CyneLiaButtonType)

    val commentViewModel: CyneLiaComponent
    val informationButton: b.d.d.g.a_2
    val summaryButton: b.d.d.g.a_2
    val finalizeTestViewModel: CommentDatasetViewModel
    val noInternetViewModel: ItemHeader
}
