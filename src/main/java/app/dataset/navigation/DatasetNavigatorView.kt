/*
 * Declares what a dataset navigation screen exposes: view states, a count result, a callback
 * holder and measurement field groups, plus calls to set the session, read titles and selection,
 * and refresh.
 */
package app.dataset.navigation

import async.core.AsyncResult
import app.dialog.TitledModel
import app.measurement.start.contract.MeasurementFieldsGroup
import app.measurement.start.contract.MeasurementFormFields
import app.measurement.start.contract.MeasurementStepFields
import app.models.Address
import app.presentation.StateHolder
import app.presentation.StateProvider
import app.ui.ViewState

interface DatasetNavigatorView : StateProvider {

    val datasetStream: ViewState
    val datasetRepository: TitledModel
    val countStream: AsyncResult<Int>
    /**
     * Holds the callback that gets start, result, finish and select events.
     */
    val navigationState: StateHolder<NavigationCallback>
    val stepController: MeasurementStepFields
    val informationPresenter: MeasurementFormFields

    fun setSession(session: Address)

    fun getDatasetNavigation(): NavigationTitles
    fun getSelectionStream(): ViewState
    fun getFieldsGroup(): MeasurementFieldsGroup
    fun refresh()
}
