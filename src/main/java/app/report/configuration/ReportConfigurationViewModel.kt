package app.report.configuration

import app.dialog.CardContent
import app.presentation.StateHolder
import app.presentation.StateProvider
import async.core.AsyncResult

interface ReportConfigurationViewModel: StateProvider {
    val datasetOption: CardContent
    val deviceName: String
    val datasetNames: AsyncResult<String>
    val serialNumber: String
    /**
     * The page's address; setDate takes an analytics event, and the dataset name changes through
     * setDatasetName.
     */
    val date: String
    val router: StateHolder<ReportConfigurationRouter>
    fun setDatasetName(valueString: String)
    fun setDate(eventJson: String)
    fun onContinueClicked()
    fun onBackClicked()
}
