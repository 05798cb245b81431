package app.measurement.start

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.DatasetApi
import app.api.MeasurementApi
import app.api.Result
import app.dataset.navigation.DatasetNavigationInfo
import app.dialog.DialogFactory
import app.i18n.I18N
import app.measurement.start.StartMeasurementViewModel.DeviceError
import app.model.device.DeviceSettingsStore
import app.models.DatasetMetaData
import app.state.ScreenState
import app.scope.cancel.CancellableScope
import app.streams.combinePair
import app.streams.combineTriple
import app.tracking.AnalyticsAction
import app.tracking.AnalyticsEvent
import app.tracking.AnalyticsTracker
import app.translation.TranslationKey
import app.ui.action.ButtonAction
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours
import async.core.AsyncResult

class StartMeasurementPresenter(
    datasetMetadataNavigationInfo: DatasetNavigationInfo,
    bluetoothDeviceUseCase: DatasetApi,
    datasetMetadataDefaultValuesUseCase: MeasurementApi,
    i18N: I18N
) : StartMeasurementViewModel(
    datasetMetadataNavigationInfo,
    datasetMetadataDefaultValuesUseCase,
    i18N,
    NavigationStep.START_TEST
) {

    private val navigationInfo: DatasetNavigationInfo = datasetMetadataNavigationInfo
    private val i18n: I18N = i18N
    /**
     * The non-null assertion throws at construction when the navigation info has no device
     * address.
     */
    private val presenterStateFlow: AsyncResult<Result<DeviceSettingsStore>> =
        bluetoothDeviceUseCase.getDataset(datasetMetadataNavigationInfo.deviceAddress!!)
    private val presenterValueFlow: AsyncResult<DeviceSettingsStore> =
        j.c(presenterStateFlow) { it.value }
    private val loadingState: b_2<Boolean> = l.a.a(false)
    private val stateFlow: AsyncResult<DeviceError> =
        j.n(presenterStateFlow) { presenterState ->
            if (presenterState.isCancelled) {
                m.a(DeviceError.NONE)
            } else {
                j.g(
                    j.h(
                        j.e(
                            j.n(presenterValueFlow) { combinePair(it.isConnected, loadingState) }
                        ) { (isConnected, isLoading) ->
                            if (!isConnected && !isLoading) DeviceError.DEVICE_DISCONNECTED else DeviceError.NONE
                        }
                    )
                ) { DeviceError.UNKNOWN_ERROR }
            }
        }
    private val analyticsParams: Map<String, Any> = mapOf(
        AnalyticsKeys.errorContext to FeatureRoutes.startMeasurement,
        AnalyticsKeys.datasetId to datasetMetadataNavigationInfo.datasetId
    )
    private val available: Boolean = true
    /**
     * An error from the device stream takes priority over the state in stateSubject, as decided by
     * pickState.
     */
    private val alertState: AsyncResult<ScreenState> =
        j.e(combinePair(stateFlow, stateSubject)) { (streamState, currentState) ->
            when (pickState(streamState, currentState)) {
                DeviceError.NONE -> ScreenState.EMPTY
                DeviceError.UNKNOWN_ERROR -> {
                    val dialogTranslationParams = null
                    DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DEFAULT_TITLE,
                        TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                        "start_stop_measurement_unknown_error",
                        i18n,
                        dialogTranslationParams,
                        AnalyticsAction(FlowEvent.unknownError, analyticsParams) { navigationState.onFinish() }
                    )
                }
                DeviceError.DEVICE_DISCONNECTED -> {
                    val dialogTranslationParams = null
                    DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DISCONNECTED_TITLE,
                        TranslationKey.ERROR_DISCONNECTED_DESCRIPTION,
                        "start_stop_measurement_disconnected_error",
                        i18n,
                        dialogTranslationParams,
                        AnalyticsAction(FlowEvent.deviceDisconnectedError, analyticsParams) { navigationState.onFinish() }
                    )
                }
                DeviceError.DEVICE_LOCKED_INFO -> DialogFactory.createCustomDialog(
                    TranslationKey.DEVICE_INFO_LOCK_DIALOG_TITLE,
                    TranslationKey.DEVICE_INFO_LOCK_DIALOG_DESCRIPTION,
                    TranslationKey.DEVICES_VIEW_DEFECT_CLOSE,
                    "device_info_lock_dialog",
                    i18n,
                    ButtonAction {
                        // Closing the lock dialog resets the subject to NONE, so the alert becomes
                        // EMPTY unless the stream reports an error.
                        stateSubject.value = DeviceError.NONE
                    }
                )
            }
        }

    private val title: String = i18N
        .translate(TranslationKey.START_MEASUREMENT_START)
        .uppercase()

    init {
        // Both buttons are disabled while loading is true, which blocks a second submit.
        startButton.enabled = j.e(loadingState) { !it }
        cancelButton.enabled = j.e(loadingState) { !it }
        j.j(j.d(defaultValuesStream), CancellableScope()) { values ->
            informationPresenter.section.field.input.content.value = values.errorText
            informationPresenter.section.item.input.content.value = values.message
            informationPresenter.summary.input.selectValue(values.summaryText)
            // Only prefill the name fields when the user has not entered a name yet
            val nameInput = stepController.name.content.value
            if (nameInput.isNullOrBlank()) {
                // Description and notes are only prefilled together with the name, so a name the
                // user entered also keeps their description and notes.
                stepController.name.content.value = values.name
                stepController.description.content.value = values.statusText
                stepController.notes.content.value = values.caption
            }
            stepPresenter.sectionRow.options.value = values.optionsB
            stepPresenter.sectionRow.input.selectValue(values.subtitle)
            stepPresenter.row.options.value = values.optionsE
            stepPresenter.row.input.selectValue(values.buttonText)
            stepPresenter.block.options.value = values.optionsD
            stepPresenter.block.input.selectValue(values.tooltip)
            stepPresenter.lowerBlock.options.value = values.optionsC
            stepPresenter.lowerBlock.input.selectValue(values.footer)
            stepPresenter.column.options.value = values.optionsA
            stepPresenter.column.input.selectValue(values.hint)
            stepPresenter.detailItem.options.value = values.optionsF
            stepPresenter.detailItem.input.selectValue(values.link)
        }
        // All three index lists are combined, so the options are rebuilt whenever any one of them
        // changes.
        j.j(
            j.d(combineTriple(firstStepIndices, secondStepIndices, thirdStepIndices)),
            CancellableScope()
        ) { (first, second, third) ->
            val mappedFirst = first.map {
                Pair(
                    i18n.translateWith(
                        TranslationKey.DELAY_IN_HOURS_OPTION,
                        "delay" to it.toString()
                    ),
                    it.hours
                )
            }
            val mappedSecond = second.map {
                Pair(
                    i18n.translateWith(
                        TranslationKey.DELAY_IN_DAYS_OPTION,
                        "delay" to it.toString()
                    ),
                    it.days
                )
            }
            val mappedThird = third.map {
                Pair(
                    i18n.translateWith(
                        TranslationKey.DELAY_IN_WEEKS_OPTION,
                        "delay" to it.toString()
                    ),
                    it.days * 7
                )
            }
            // Hours come first, then days, then weeks.
            val all = mappedFirst + mappedSecond + mappedThird
            informationPresenter.section.item.options.value = all
        }
    }

    // Keeps the stream's state unless it is NONE, then falls back to the current dialog state
    private fun pickState(streamState: DeviceError, currentState: DeviceError): DeviceError {
        var state: DeviceError = streamState
        if (state == DeviceError.NONE) {
            // When the stream state is NONE the result equals currentState, for example (NONE,
            // DEVICE_LOCKED_INFO) gives DEVICE_LOCKED_INFO.
            state = if (currentState != DeviceError.NONE) currentState else DeviceError.NONE
        }
        return state
    }

    /**
     * This is always true, because available is a constant true.
     */
    override fun isTestMode(): Boolean = available

    override fun getThirdStepLabel(): String = title

    override fun onSubmit(datasetMetadata: DatasetMetaData, confirmed: Boolean) {
        // Loading is set before the update starts, which disables the buttons and suppresses the
        // disconnect dialog while it runs.
        loadingState.value = true
        j.j(
            j.d(j.n(presenterValueFlow) { it.updateSetting(datasetMetadata, confirmed) }),
            CancellableScope()
        ) {
            AnalyticsTracker.track(
                FlowEvent.measurementStarted,
                mapOf(
                    AnalyticsKeys.datasetId to navigationInfo.datasetId,
                    AnalyticsKeys.deviceSerialNumber to (navigationInfo.deviceSerialNumber ?: "")
                )
            )
            // The flow finishes only after the measurementStarted event has been tracked.
            navigationState.onFinish()
        }
    }

    override fun getStepResource(step: Int): AnalyticsEvent =
        when (step) {
            1 -> FlowEvent.startMeasurementStep1Completed
            2 -> FlowEvent.startMeasurementStep2Completed
            else -> throw IllegalStateException()
        }

    override fun observeState(): AsyncResult<ScreenState> =
        alertState
}
