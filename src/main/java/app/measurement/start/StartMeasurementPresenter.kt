/*
 * Drives the start-measurement form and its error dialogs for one device. The device's settings
 * stream is requested once from the device address and feeds both the disconnect check and the
 * settings update made on submit. A shared loading flag disables the form's inputs and holds back
 * the disconnect error while an update runs. Default values and the step index lists are
 * subscribed in init and copied into the form fields and duration options. observeState exposes
 * one dialog state built from the device stream and the superclass's stateSubject.
 */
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
import b.d.d.a.b_2 as AnalyticsEvent
import b.d.d.a.c_2 as AnalyticsTracker
import b.d.d.a.h as AnalyticsAction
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
     * Requested once per presenter; the non-null assertion makes construction throw a
     * NullPointerException when the navigation info has no device address.
     */
    private val presenterStateFlow: AsyncResult<Result<DeviceSettingsStore>> =
        bluetoothDeviceUseCase.getDataset(datasetMetadataNavigationInfo.deviceAddress!!)
    /**
     * The lambda takes value from each Result; both the connection check and the update in
     * onSubmit read from this stream.
     */
    private val presenterValueFlow: AsyncResult<DeviceSettingsStore> =
        j.c(presenterStateFlow) { it.value }
    /**
     * Starts false, so the form is enabled and the disconnect check is active until onSubmit sets
     * it to true.
     */
    private val loadingState: b_2<Boolean> = l.a.a(false)
    /**
     * A cancelled result maps to NONE, so no error is raised. Otherwise the error is
     * DEVICE_DISCONNECTED only when the device is not connected and nothing is loading: connected
     * false with loading true gives NONE.
     */
    private val stateFlow: AsyncResult<DeviceError> =
        j.n(presenterStateFlow) { presenterState ->
            if (presenterState.isCancelled) {
                m.a(DeviceError.NONE)
            } else {
                // UNKNOWN_ERROR is the value supplied by the outermost call's lambda; the other
                // branches yield only NONE or DEVICE_DISCONNECTED.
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
    /**
     * Shared by both error dialogs' actions; a missing dataset date becomes an empty string so
     * every value fits the non-null Any type.
     */
    private val analyticsParams: Map<String, Any> = mapOf(
        AnalyticsKeys.errorContext to FeatureRoutes.startMeasurement,
        AnalyticsKeys.datasetId to (datasetMetadataNavigationInfo.datasetDate ?: "")
    )
    /**
     * Constant, so isTestMode always returns true.
     */
    private val available: Boolean = true
    /**
     * Recomputed whenever the device error stream or stateSubject emits; pickState merges the two
     * before a dialog is chosen.
     */
    private val alertState: AsyncResult<ScreenState> =
        j.e(combinePair(stateFlow, stateSubject)) { (streamState, currentState) ->
            when (pickState(streamState, currentState)) {
                DeviceError.NONE -> ScreenState.EMPTY
                DeviceError.UNKNOWN_ERROR -> {
                    // Its action carries the unknown-error event with analyticsParams and calls
                    // navigationState.onFinish, so it ends the flow rather than retrying.
                    DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DEFAULT_TITLE,
                        TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                        "start_stop_measurement_unknown_error",
                        i18n,
                        null,
                        AnalyticsAction(FlowEvent.unknownError, analyticsParams) { navigationState.onFinish() }
                    )
                }
                DeviceError.DEVICE_DISCONNECTED -> {
                    // Like the unknown error, this action ends the flow through
                    // navigationState.onFinish, with its own event and dialog id.
                    DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DISCONNECTED_TITLE,
                        TranslationKey.ERROR_DISCONNECTED_DESCRIPTION,
                        "start_stop_measurement_disconnected_error",
                        i18n,
                        null,
                        AnalyticsAction(FlowEvent.deviceDisconnectedError, analyticsParams) { navigationState.onFinish() }
                    )
                }
                // The lambdas in stateFlow never yield DEVICE_LOCKED_INFO, so this case is reached
                // only when stateSubject holds it and the stream state is NONE.
                DeviceError.DEVICE_LOCKED_INFO -> DialogFactory.createCustomDialog(
                    TranslationKey.DEVICE_INFO_LOCK_DIALOG_TITLE,
                    TranslationKey.DEVICE_INFO_LOCK_DIALOG_DESCRIPTION,
                    TranslationKey.DEVICES_VIEW_DEFECT_CLOSE,
                    "device_info_lock_dialog",
                    i18n,
                    ButtonAction {
                        // Resetting the subject lets pickState fall back to the stream state, so
                        // the lock dialog goes away unless the device stream reports an error.
                        stateSubject.value = DeviceError.NONE
                    }
                )
            }
        }

    /**
     * Computed once at construction; for example a translation "Start" becomes "START".
     */
    private val title: String = i18N
        .translate(TranslationKey.START_MEASUREMENT_START)
        .uppercase()

    init {
        // Both enabled streams are the inverse of loadingState, so the dataset and selection
        // inputs stay disabled for the whole time an update runs.
        datasetStream.enabled = j.e(loadingState) { !it }
        getSelectionStream().enabled = j.e(loadingState) { !it }
        // Each emitted default-value set overwrites the delay, duration, measurement type and
        // every step field, both items and selection, so a later emission replaces user choices
        // there; only name, e-mail and phone are guarded.
        j.j(j.d(defaultValuesStream), CancellableScope()) { values ->
            informationPresenter.delayAndDuration.delayOptions.series.userInput.value = values.errorText
            informationPresenter.delayAndDuration.durationOptions.series.userInput.value = values.message
            informationPresenter.measurementTypes.series.userInput.value = values.summaryText
            // Only prefill the name fields when the user has not entered a name yet
            val nameInput = stepController.name.userInput.value
            if (nameInput.isNullOrBlank()) {
                // E-mail and phone are only prefilled together with the name, so a name the user
                // entered also keeps their e-mail and phone.
                stepController.name.userInput.value = values.name
                stepController.emailField.userInput.value = values.statusText
                stepController.phone.userInput.value = values.caption
            }
            stepPresenter.roomTypeField.items.value = values.roomTypeOptions
            stepPresenter.roomTypeField.series.userInput.value = values.subtitle
            stepPresenter.floorField.items.value = values.floorOptions
            stepPresenter.floorField.series.userInput.value = values.buttonText
            stepPresenter.buildingTypeField.items.value = values.buildingTypeOptions
            stepPresenter.buildingTypeField.series.userInput.value = values.tooltip
            stepPresenter.buildingFoundationField.items.value = values.foundationTypeOptions
            stepPresenter.buildingFoundationField.series.userInput.value = values.footer
            stepPresenter.ventilationField.items.value = values.ventilationOptions
            stepPresenter.ventilationField.series.userInput.value = values.hint
            stepPresenter.radonMitigationField.items.value = values.mitigationSystemOptions
            stepPresenter.radonMitigationField.series.userInput.value = values.link
        }
        // The three index lists are combined, so an emission of any one rebuilds the whole
        // duration list from all three.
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
            // Weeks are turned into days: an index of 2 gives the label built with delay "2" and a
            // duration of 14 days.
            val mappedThird = third.map {
                Pair(
                    i18n.translateWith(
                        TranslationKey.DELAY_IN_WEEKS_OPTION,
                        "delay" to it.toString()
                    ),
                    it.days * 7
                )
            }
            // Concatenation keeps hours, then days, then weeks; for example hours [1, 2] and days
            // [3] give 1 hour, 2 hours, 3 days.
            val all = mappedFirst + mappedSecond + mappedThird
            informationPresenter.delayAndDuration.durationOptions.items.value = all
        }
    }

    // Keeps the stream's state unless it is NONE, then falls back to the current dialog state
    private fun pickState(streamState: DeviceError, currentState: DeviceError): DeviceError {
        // The stream's state wins when it is not NONE: stream DEVICE_DISCONNECTED with current
        // DEVICE_LOCKED_INFO gives DEVICE_DISCONNECTED, while stream NONE with current
        // DEVICE_LOCKED_INFO gives DEVICE_LOCKED_INFO.
        var state: DeviceError = streamState
        if (state == DeviceError.NONE) {
            state = if (currentState != DeviceError.NONE) currentState else DeviceError.NONE
        }
        return state
    }

    override fun isTestMode(): Boolean = available

    /**
     * Returns the upper-cased title fixed at construction.
     */
    override fun getThirdStepLabel(): String = title

    override fun onSubmit(datasetMetadata: DatasetMetaData, confirmed: Boolean) {
        // Loading is set before the update starts, which disables the buttons and suppresses the
        // disconnect dialog while it runs; an update that fails clears it again.
        loadingState.value = true
        // The update runs on the device settings stream with confirmed passed through unchanged;
        // its first block records measurementStarted with the dataset id and serial number, a
        // missing serial becoming an empty string, then ends the flow without clearing
        // loadingState.
        j.k(
            j.d(j.n(presenterValueFlow) { it.updateSetting(datasetMetadata, confirmed) }),
            CancellableScope(), {
            AnalyticsTracker.c(
                FlowEvent.measurementStarted,
                mapOf(
                    AnalyticsKeys.datasetId to navigationInfo.datasetDate,
                    AnalyticsKeys.deviceSerialNumber to (navigationInfo.deviceSerialNumber ?: "")
                )
            )
            navigationState.onFinish()
        }) { loadingState.value = false }
    }

    /**
     * Steps 1 and 2 map to their completed events; any other step number throws
     * IllegalStateException, so callers may pass only 1 or 2.
     */
    override fun analyticsEventForStep(step: Int): AnalyticsEvent =
        when (step) {
            1 -> FlowEvent.startMeasurementStep1Completed
            2 -> FlowEvent.startMeasurementStep2Completed
            else -> throw IllegalStateException()
        }

    /**
     * Returns the same alertState instance on every call.
     */
    override fun observeState(): AsyncResult<ScreenState> =
        alertState
}
