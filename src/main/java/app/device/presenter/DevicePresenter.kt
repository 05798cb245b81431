/*
 * Builds the reactive state for one device screen: a loading view while datasets download from the
 * device, a header offering a firmware update, a start or stop test button, a datasets list handed
 * to DeviceDatasetsPresenter, and one dialog picked from many sources. Three CounterPublisher
 * loaders feed everything: the report-page download and the dataset stream (both only when
 * deviceAddress is set) and the report list by serial number. The flags stopping and measuring are
 * shared by the download loader, showFirmwareDialog and resetConnection, so the order in which
 * resetConnection writes them matters. Dialog flags are mutable booleans that button actions set
 * and clear, and dialogState turns the first shown dialog into a ScreenState.
 */
package app.device.presenter

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.LatestFirmwareApi
import app.api.DatasetApi
import app.api.DeviceSettingsApi
import app.api.ReportListApi
import app.api.ReportPageApi
import app.api.Result
import app.model.device.DeviceTestSession.TestSessionState
import app.model.device.DownloadDatasetsProgress
import app.model.device.DownloadDatasetsProgress.DownloadDatasetsState
import app.dataset.navigation.DatasetNavigationInfo
import app.navigation.DeviceNavigationInfo
import app.navigation.NavigationScreen
import app.device.datasets.DeviceDatasetsPresenter
import app.device.datasets.DeviceItem
import app.device.datasets.SettingsItem
import app.device.presenter.DevicePresenter.DeviceDialog.DialogType
import app.dialog.DialogFactory
import app.dialog.loading.DeviceLoadingViewModel
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.format.CurrentUnit
import app.sensors.Colors
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.state.ScreenState
import app.streams.CounterPublisher
import app.streams.combine
import app.translation.TranslationKey
import com.mirego.trikot.streams.reactive.StreamsTimeoutException
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import kotlin.time.Duration.Companion.seconds

/**
 * deviceAddress in deviceNavigationInfo decides much of the wiring. When it is null,
 * progressStateLoader, firmwareProgressLoader and everything derived from deviceResult are null.
 * The screen then falls back to fixed COMPLETED progress, no device, and dialogs that stay NONE.
 */
class DevicePresenter(
    private val deviceNavigationInfo: DeviceNavigationInfo,
    private val downloadDatasetsUseCase: ReportPageApi,
    private val bluetoothDeviceUseCase: DatasetApi,
    private val readDatasetsUseCase: ReportListApi,
    private val deviceLatestFirmwareUseCase: LatestFirmwareApi,
    connectToDeviceUseCase: DeviceSettingsApi,
    currentUnit: CurrentUnit,
    connectivityPublisher: f.a.a_2<com.mirego.trikot.http.l.a_2>,
    private val i18N: app.i18n.I18N
) : NavigationScreen {
    /**
     * True only inside resetConnection, between its first step and its last. While it is true,
     * dialogState uses an empty list and the not-downloaded branch of showFirmwareDialog gives
     * false.
     */
    private val stopping = l.a.a(false)

    /**
     * Passed as the second argument to both getReportPage and getReports. Its value is the
     * navigation's maximumNumberOfDatasetToShow.
     */
    private val pollInterval = deviceNavigationInfo.maximumNumberOfDatasetToShow
    /**
     * showFirmwareDialog sets this to true once download progress reaches COMPLETED. Only
     * resetConnection sets it back to false.
     */
    private val measuring = l.a.a(false)

    /**
     * Null without a deviceAddress. Each run of the block reads measuring at that moment. If it is
     * false, the block calls getReportPage for the address. If it is true, the block yields a
     * success with state COMPLETED and progress 1f, so a repeated load does not download again.
     */
    private val progressStateLoader = deviceNavigationInfo.deviceAddress?.let { deviceAddress ->
        CounterPublisher {
            if (measuring.value == false) {
                downloadDatasetsUseCase.getReportPage(deviceAddress, pollInterval)
            } else {
                m.b(Result.success(DownloadDatasetsProgress(DownloadDatasetsState.COMPLETED, 1f)))
            }
        }
    }

    /**
     * Not tied to deviceAddress, so it exists on every screen. The retry action of the
     * DATASETS_ERROR dialog calls increment() on it.
     */
    private val datasetsLoader = CounterPublisher {
        readDatasetsUseCase.getReports(
            deviceNavigationInfo.serialNumber, pollInterval
        )
    }

    /**
     * Null without a deviceAddress. deviceResult, device, the disconnected dialog and the device
     * error dialog all read from it. refresh() deletes the dataset for the same address.
     */
    private val firmwareProgressLoader = deviceNavigationInfo.deviceAddress?.let { address ->
        CounterPublisher {
            bluetoothDeviceUseCase.getDataset(address)
        }
    }

    /**
     * Each result is checked: one whose value has state COMPLETED goes through m.b, any other
     * through m.a. Without an address this is a fixed success of COMPLETED at 1f. In that case the
     * loading label reads "100%" and downloadErrorDialog stays NONE.
     */
    private val progressState =
        progressStateLoader?.let {
            j.n(it) { result ->
                if (result.value?.state == DownloadDatasetsState.COMPLETED) m.b(result) else m.a(result)
            }
        }?.let { j.h(it) }
            ?: m.b(Result.success(DownloadDatasetsProgress(DownloadDatasetsState.COMPLETED, 1f)))

    /**
     * connectionViewModel's message, bar and percent label all read this value, and so does the
     * completion check in showFirmwareDialog.
     */
    private val progressValue = j.c(progressState) { it.value }

    // Once the datasets are downloaded, connects to the device; until then, follows the download progress.
    private val showFirmwareDialog =
        j.h(
            j.n(measuring) { downloaded: Boolean ->
                if (downloaded) {
                    // Reads the device settings for the serial number. When the response reports a
                    // new calibration certificate, it calls startConnection, which shows the
                    // certificate dialog one second later.
                    j.j(
                        j.d(connectToDeviceUseCase.getDeviceSettings(deviceNavigationInfo.serialNumber)),
                        b.d.d.f.b.b_2()
                    ) { connectToDeviceResponse ->
                        if (connectToDeviceResponse.hasNewCalibrationCertificate == true) {
                            // Only an explicit true starts the connection; a null value counts as
                            // no new certificate.
                            startConnection()
                        }
                    }
                    // This branch yields true right away. The settings request above only decides
                    // whether the certificate dialog appears.
                    m.b(downloaded)
                } else {
                    // While resetConnection is running, this branch stays false instead of
                    // following progress.
                    if (stopping.value == true) {
                        m.b(false)
                    } else {
                        // Example: the states FETCHING_DATASETS then COMPLETED map to false then
                        // true. Reaching COMPLETED sets measuring, the same flag the outer lambda
                        // reads, so any later run of progressStateLoader returns the fixed
                        // COMPLETED result.
                        j.e(progressValue) { progress ->
                            val completed = progress.state == DownloadDatasetsState.COMPLETED
                            if (completed) {
                                measuring.value = true
                            }
                            completed
                        }
                    }
                }
            }
        )

    /**
     * Refers to the same object as datasetsLoader. datasetsErrorDialog reads its errors, and
     * datasets reads its values.
     */
    private val datasetsResult = datasetsLoader

    private val datasets = j.c(datasetsResult) { it.value }

    private val deviceResult = firmwareProgressLoader

    /**
     * A result with an error becomes DEVICE_ERROR and carries the error as context. A result
     * without one becomes NONE. Without a dataset stream the dialog is fixed at NONE.
     */
    private val deviceErrorDialog = deviceResult?.let {
        j.i(j.e(it) { result ->
            DeviceDialog(result.error?.let { DialogType.DEVICE_ERROR } ?: DialogType.NONE, result.error)
        }, DeviceDialog(DialogType.NONE))
    } ?: m.b(DeviceDialog(DialogType.NONE))

    /**
     * Null when there is no address. DeviceDatasetsPresenter, firmwareUpdateAvailable and
     * stopMeasurement all receive it as possibly null.
     */
    private val device = deviceResult?.let { j.c(it) { result -> result.value } }

    /**
     * Depends only on whether an address was given, not on whether the device is connected.
     */
    private val hasDevice = deviceResult != null

    /**
     * Only the first session in datasets decides. PREPARING_TESTS_SAMPLES and RUNNING_TEST count
     * as running, and every other state does not. An empty list gives IDLE, which maps to false.
     * Without a device the value is fixed at false.
     */
    private val isTestRunning =
        if (hasDevice) {
            j.e(j.n(datasets) { sessions ->
                if (sessions.size > 0) sessions[0].state else m.b(TestSessionState.IDLE)
            }) { state ->
                when (state) {
                    TestSessionState.PREPARING_TESTS_SAMPLES, TestSessionState.RUNNING_TEST -> true
                    else -> false
                }
            }
        } else {
            m.b(false)
        }

    /**
     * Each of these five flags backs one dialog below. An action sets the flag to true, and that
     * dialog's own buttons set it back to false. The report-offline and finalize flags are also
     * handed to DeviceDatasetsPresenter.
     */
    private val stopMeasurementDialogVisible = l.a.a(false)
    private val firmwareUpdateDialogVisible = l.a.a(false)
    private val generateReportOfflineDialogVisible = l.a.a(false)
    private val finalizeTestDialogVisible = l.a.a(false)
    private val calibrationCertificateDialogVisible = l.a.a(false)

    /**
     * The same two holders are passed to DeviceDatasetsPresenter and to the finalize test dialog.
     */
    protected val primaryFinalizeAction: b_2<b.d.d.g.z.h> = l.a.a(b.d.d.g.z.h.c.a())
    protected val secondaryFinalizeAction: b_2<b.d.d.g.z.h> = l.a.a(b.d.d.g.z.h.c.a())

    /**
     * For each device value, its firmwareVersion is checked with isNewerThan from the
     * latest-firmware source. This is null without a device stream.
     */
    private val firmwareUpdateAvailable = device?.let {
        j.n(it) { connectedDevice ->
            j.n(connectedDevice.firmwareVersion) { firmwareDate ->
                deviceLatestFirmwareUseCase.isNewerThan(firmwareDate)
            }
        }
    }

    /**
     * Any connectivity value other than NONE counts as connected. The result goes only to
     * DeviceDatasetsPresenter.
     */
    private val hasConnectivity = j.e(connectivityPublisher) { it != com.mirego.trikot.http.l.a_2.NONE }

    /**
     * getVisitorProxyValue returns this delegate, and every navigation made in this class goes
     * through it.
     */
    override val visitorProxy = NavigationVisitorDelegate()

    /**
     * The message, the bar and the percent label all follow progressValue. Example: a progress of
     * 0.457f becomes 45.7 after multiplying by 100, and toInt cuts it to "45%".
     */
    private val connectionViewModel = DeviceLoadingViewModel().apply {
        message.Y3(j.e(progressValue) { progress ->
            when (progress.state) {
                DownloadDatasetsState.FETCHING_SERIAL_NUMBER -> i18N.c(TranslationKey.DEVICE_VIEW_FETCHING_SERIAL_NUMBER)
                DownloadDatasetsState.FETCHING_DATASETS -> i18N.c(TranslationKey.DEVICE_VIEW_ANALYZING_DATASETS)
                DownloadDatasetsState.ANALYZING_DATASETS -> i18N.c(TranslationKey.DEVICE_VIEW_ANALYZING_DATASETS)
                DownloadDatasetsState.DOWNLOADING_DATASETS -> i18N.c(TranslationKey.DEVICE_VIEW_DOWNLOADING_DATASETS)
                DownloadDatasetsState.COMPLETED -> i18N.c(TranslationKey.DEVICE_VIEW_LOADING_COMPLETED)
                DownloadDatasetsState.SYNCHRONIZING_TIME -> i18N.c(TranslationKey.DEVICE_VIEW_SYNCHRONIZING_TIME)
                DownloadDatasetsState.FAILED -> i18N.c(TranslationKey.DEVICE_VIEW_CONNECTION_LIST)
            }
        })
        progressBar.progress = j.e(progressValue) { progress -> progress.progress }
        progressBar.valueLabel.Y3(j.e(progressValue) { progress -> "${(progress.progress * 100).toInt()}%" })
        image = b.d.d.g.y.b_2(b.d.d.g.y.c_2.b(null, null, ImageAsset.DEVICES_IMAGE, null, 11, null))
        title.Y3(m.b(deviceNavigationInfo.deviceName))
        subtitle.Y3(m.b(deviceNavigationInfo.serialNumber))
        cancelButton.Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase()))
        // The cancel button carries the cancelDeviceConnection event and the serial number. Its
        // block passes the argument it receives to onNavigate.
        cancelButton.T3(
            m.b(
                b.d.d.a.h(
                    FlowEvent.cancelDeviceConnection,
                    mapOf(AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber)
                ) { getVisitorProxyValue().onNavigate(it) }
            )
        )
        warningMessage.Y3(m.b(i18N.c(TranslationKey.DEVICE_VIEW_DOWNLOAD_TIME_WARNING_MESSAGE)))
        icon = b.d.d.g.y.b_2(b.d.d.g.y.c_2.b(null, null, ImageAsset.CONNECTION_ICON, null, 11, null))
    }

    /**
     * takeIf on the presenter only gates on hasDevice. With a device, each value of
     * showFirmwareDialog is negated, so loading is reported until the download completes. Without
     * a device the value is fixed at false.
     */
    private val dialogVisible =
        takeIf { hasDevice }?.let { j.n(showFirmwareDialog) { shown -> m.a(!shown) } } ?: m.b(false)

    /**
     * W3 gets the negation of firmwareUpdateAvailable, or true when there is no device stream. The
     * action opens the firmware update dialog. The text fills the firmwareVersion placeholder with
     * the latest version.
     */
    override val headerItem = DeviceItem(ImageAsset.DEVICES_HELP_ICON).apply {
        W3(firmwareUpdateAvailable?.let { j.e(it) { available -> !available } } ?: m.b(true))
        // The update button shows with its item, only while a newer firmware is available.
        actionHolder.W3(hidden)
        actionHolder.apply {
            T3(m.b(b.d.d.g.z.h { firmwareUpdateDialogVisible.value = true }))
            Y3(m.b(i18N.c(TranslationKey.DEVICE_VIEW_UPDATE_AVAILABLE)))
            Z3(m.b(SensorSpecs.updateButtonTextColor))
            V3(m.b(b.d.d.g.z.g(Colors.primary)))
        }
        textHolder.Y3(j.e(deviceLatestFirmwareUseCase.getLatestVersion()) { version ->
            i18N.a(TranslationKey.DEVICE_VIEW_NEW_FIRMWARE_VERSION, "firmwareVersion" to version)
        })
    }

    /**
     * Properties initialize in declaration order, so every value passed here is declared above
     * this point. Moving one of them below would break the constructor call.
     */
    private val datasetsPresenter =
        DeviceDatasetsPresenter(
            device,
            datasets,
            deviceNavigationInfo,
            getVisitorProxyValue(),
            currentUnit,
            hasConnectivity,
            generateReportOfflineDialogVisible,
            finalizeTestDialogVisible,
            primaryFinalizeAction,
            secondaryFinalizeAction,
            i18N
        )

    /**
     * W3 gets true only when there is no dataset stream. The text, color and action all follow
     * isTestRunning. While a test runs, the action opens the stop confirmation. Otherwise it
     * carries startMeasurementClicked and opens dataset metadata with the device name, address and
     * serial number.
     */
    private val settingsItem = SettingsItem().apply {
        W3(m.b(deviceResult == null))
        background.Z3(m.b(b.d.d.g.z.g(Colors.secondary)))
        background.Y3(j.e(isTestRunning) { running ->
            if (running) {
                i18N.c(TranslationKey.BUTTON_STOP_TEST).uppercase()
            } else {
                i18N.c(TranslationKey.BUTTON_START_TEST).uppercase()
            }
        })
        background.V3(j.e(isTestRunning) { running ->
            if (running) SensorSpecs.stopButtonColor else SensorSpecs.startButtonColor
        })
        background.T3(j.e(isTestRunning) { running ->
            if (running) {
                b.d.d.g.z.h { stopMeasurementDialogVisible.value = true }
            } else {
                b.d.d.a.h(
                    FlowEvent.startMeasurementClicked,
                    mapOf(AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber)
                ) {
                    getVisitorProxyValue().visitDatasetMetadata(
                        DatasetNavigationInfo(
                            deviceNavigationInfo.deviceName,
                            deviceNavigationInfo.deviceAddress,
                            deviceNavigationInfo.serialNumber
                        ),
                        it
                    )
                }
            }
        })
    }

    /**
     * A result whose value is null falls back to m.a(true). A connected value of false maps to
     * DEVICE_DISCONNECTED, and true maps to NONE. Without a stream the dialog is fixed at NONE.
     */
    private val disconnectedDialog =
        deviceResult?.let { j.n(it) { result -> result.value?.isConnected ?: m.a(true) } }
            ?.let { j.e(it) { connected -> DeviceDialog(if (!connected) DialogType.DEVICE_DISCONNECTED else DialogType.NONE) } }
            ?.let { j.i(it, DeviceDialog(DialogType.NONE)) }
            ?: m.b(DeviceDialog(DialogType.NONE))

    /**
     * Report list errors only surface once showFirmwareDialog gives true. Before that, this branch
     * yields NONE.
     */
    private val datasetsErrorDialog = j.i(j.n(showFirmwareDialog) { shown ->
        if (shown) {
            j.e(datasetsResult) { result ->
                DeviceDialog(if (result.error != null) DialogType.DATASETS_ERROR else DialogType.NONE, result.error)
            }
        } else {
            m.a(DeviceDialog(DialogType.NONE))
        }
    }, DeviceDialog(DialogType.NONE))

    private val stopMeasurementDialog = j.i(j.e(stopMeasurementDialogVisible) { visible ->
        DeviceDialog(if (visible) DialogType.STOP_MEASUREMENT else DialogType.NONE)
    }, DeviceDialog(DialogType.NONE))

    /**
     * A StreamsTimeoutException from the download becomes DOWNLOAD_TIMEOUT, and any other error
     * becomes DOWNLOAD_ERROR. Unlike the other error dialogs, the error is not kept as context.
     */
    private val downloadErrorDialog = j.i(j.e(progressState) { result ->
        val error = result.error
        DeviceDialog(
            when {
                error == null -> DialogType.NONE
                error is StreamsTimeoutException -> DialogType.DOWNLOAD_TIMEOUT
                else -> DialogType.DOWNLOAD_ERROR
            }
        )
    }, DeviceDialog(DialogType.NONE))

    /**
     * Each of these four dialogs maps its own flag to a single dialog type.
     */
    private val firmwareUpdateDialog = j.e(firmwareUpdateDialogVisible) { visible ->
        DeviceDialog(if (visible) DialogType.FIRMWARE_UPDATE else DialogType.NONE)
    }

    private val generateReportOfflineDialog = j.e(generateReportOfflineDialogVisible) { visible ->
        DeviceDialog(if (visible) DialogType.GENERATE_REPORT_OFFLINE else DialogType.NONE)
    }

    private val finalizeTestDialog = j.e(finalizeTestDialogVisible) { visible ->
        DeviceDialog(if (visible) DialogType.FINALIZE_TEST else DialogType.NONE)
    }

    private val calibrationCertificateDialog = j.e(calibrationCertificateDialogVisible) { visible ->
        DeviceDialog(if (visible) DialogType.CALIBRATION_CERTIFICATE else DialogType.NONE)
    }

    /**
     * Every error dialog action below uses these properties. errorContext is always the device
     * route.
     */
    private val analyticsProperties = mapOf(
        AnalyticsKeys.errorContext to FeatureRoutes.device,
        AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber
    )

    // The first dialog in this order that is shown wins; none are shown while the connection is reset.
    private val dialogState =
        j.e(j.n(stopping) { resetting ->
            if (resetting) {
                // An empty list has no shown dialog, so the mapping below falls back to
                // ScreenState.EMPTY.
                m.b(emptyList<DeviceDialog>())
            } else {
                // Example: if a download timeout and a stop request are both shown,
                // downloadErrorDialog comes first. The timeout dialog is displayed, and the stop
                // confirmation appears only once the download dialog is NONE again.
                combine(
                    listOf(
                        downloadErrorDialog,
                        datasetsErrorDialog,
                        disconnectedDialog,
                        deviceErrorDialog,
                        stopMeasurementDialog,
                        firmwareUpdateDialog,
                        generateReportOfflineDialog,
                        finalizeTestDialog,
                        calibrationCertificateDialog
                    )
                )
            }
        }) { dialogs: List<DeviceDialog> ->
            dialogs.firstOrNull { it.isShown }?.let { dialog ->
                when (dialog.type) {
                    DialogType.NONE -> ScreenState.EMPTY
                    // The error dialogs share one shape: the first action retries and the second
                    // calls onNavigate(null). For download and device errors the retry is
                    // resetConnection. For DATASETS_ERROR the retry only reloads the report list.
                    DialogType.DOWNLOAD_ERROR -> DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DEFAULT_TITLE,
                        TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                        "device_unknown_error",
                        i18N,
                        b.d.d.a.h(FlowEvent.deviceDownloadError, analyticsProperties) { resetConnection() },
                        b.d.d.a.h(FlowEvent.deviceDownloadError, analyticsProperties) {
                            getVisitorProxyValue().onNavigate(null)
                        }
                    )
                    DialogType.DOWNLOAD_TIMEOUT -> DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DEVICE_TIMEOUT_TITLE,
                        TranslationKey.ERROR_DEVICE_TIMEOUT_DESCRIPTION,
                        "device_timeout_error",
                        i18N,
                        b.d.d.a.h(FlowEvent.deviceDownloadTimeout, analyticsProperties) { resetConnection() },
                        b.d.d.a.h(FlowEvent.deviceDownloadTimeout, analyticsProperties) {
                            getVisitorProxyValue().onNavigate(null)
                        }
                    )
                    DialogType.DATASETS_ERROR -> DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DEFAULT_TITLE,
                        TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                        "device_unknown_error",
                        i18N,
                        b.d.d.a.h(FlowEvent.deviceDownloadError, analyticsProperties) { datasetsLoader.increment() },
                        b.d.d.a.h(FlowEvent.deviceDownloadError, analyticsProperties) {
                            getVisitorProxyValue().onNavigate(null)
                        }
                    )
                    DialogType.DEVICE_DISCONNECTED, DialogType.DEVICE_ERROR -> DialogFactory.createDialogWithOptionalActions(
                        TranslationKey.ERROR_DISCONNECTED_TITLE,
                        TranslationKey.ERROR_DISCONNECTED_DESCRIPTION,
                        "device_disconnected_error",
                        i18N,
                        b.d.d.a.h(FlowEvent.deviceDisconnectedError, analyticsProperties) { resetConnection() },
                        b.d.d.a.h(FlowEvent.deviceDisconnectedError, analyticsProperties) {
                            getVisitorProxyValue().onNavigate(null)
                        }
                    )
                    // Confirming calls stopMeasurement and then clears the flag. Dismissing only
                    // clears the flag.
                    DialogType.STOP_MEASUREMENT -> DialogFactory.createStopMeasurementDialog(
                        "stop_measurement_dialog",
                        i18N,
                        b.d.d.g.z.h {
                            stopMeasurement()
                            stopMeasurementDialogVisible.value = false
                        },
                        b.d.d.g.z.h { stopMeasurementDialogVisible.value = false }
                    )
                    // The flag is cleared before navigating. Without a deviceAddress, confirming
                    // only closes the dialog.
                    DialogType.FIRMWARE_UPDATE -> DialogFactory.createUpdateFirmwareDialog(
                        "firmware_update_progress",
                        i18N,
                        b.d.d.g.z.h {
                            firmwareUpdateDialogVisible.value = false
                            if (deviceNavigationInfo.deviceAddress != null) {
                                getVisitorProxyValue().visitUpdateFirmware(
                                    UpdateFirmwareNavigationInfo(
                                        deviceNavigationInfo.deviceAddress,
                                        deviceNavigationInfo.serialNumber
                                    ),
                                    it
                                )
                            }
                        },
                        b.d.d.g.z.h { firmwareUpdateDialogVisible.value = false }
                    )
                    DialogType.GENERATE_REPORT_OFFLINE -> DialogFactory.createGenerateReportOfflineDialog(
                        "generate_report_offline",
                        i18N,
                        b.d.d.g.z.h { generateReportOfflineDialogVisible.value = false }
                    )
                    // Uses the same action holders that DeviceDatasetsPresenter received.
                    DialogType.FINALIZE_TEST -> DialogFactory.createFinalizeReportDialog(
                        "finalize_test",
                        i18N,
                        primaryFinalizeAction,
                        secondaryFinalizeAction,
                        b.d.d.g.z.h { finalizeTestDialogVisible.value = false }
                    )
                    DialogType.CALIBRATION_CERTIFICATE -> DialogFactory.createCalibrationCertificateDialog(
                        "calibration_certificate",
                        i18N,
                        b.d.d.g.z.h { calibrationCertificateDialogVisible.value = false }
                    )
                    DialogType.MEMORY_FULL_ERROR -> DialogFactory.createMemoryFullDialog(
                        "memory_full",
                        i18N,
                        b.d.d.g.z.h { getVisitorProxyValue().onNavigate(null) }
                    )
                }
            } ?: ScreenState.EMPTY
        }

    /**
     * For a screen with a device this is the negation of showFirmwareDialog, and for any other
     * screen it is false.
     */
    override fun observeLoading(): f.a.a_2<Boolean> = dialogVisible

    /**
     * Deletes the dataset for the device address, and does nothing without one. resetConnection
     * calls this before it increments the loaders.
     */
    override fun refresh() {
        if (deviceNavigationInfo.deviceAddress != null) {
            bluetoothDeviceUseCase.deleteDataset(deviceNavigationInfo.deviceAddress)
        }
    }

    /**
     * Every dialog reaches the screen through this one stream.
     */
    override fun observeState(): f.a.a_2<ScreenState> = dialogState

    private fun getVisitorProxyValue(): NavigationVisitorDelegate =
        visitorProxy

    /**
     * preferences exposes the loading view model, itemsModel the datasets presenter, and listItems
     * the start or stop test button.
     */
    override val preferences: DeviceLoadingViewModel get() = connectionViewModel

    override val itemsModel: DeviceDatasetsPresenter get() = datasetsPresenter

    override val listItems: SettingsItem get() = settingsItem

    /**
     * context holds the error for DEVICE_ERROR and DATASETS_ERROR, but no branch of dialogState
     * reads it. isShown is false only for NONE, and dialogState's firstOrNull relies on that.
     */
    data class DeviceDialog(
        val type: DialogType,
        val context: Any? = null
    ) {
        val isShown: Boolean = type != DialogType.NONE

        /**
         * The order of these values does not set priority; the list order in dialogState does.
         */
        enum class DialogType {
            NONE,
            DATASETS_ERROR,
            DEVICE_ERROR,
            DEVICE_DISCONNECTED,
            DOWNLOAD_ERROR,
            DOWNLOAD_TIMEOUT,
            FIRMWARE_UPDATE,
            STOP_MEASUREMENT,
            GENERATE_REPORT_OFFLINE,
            FINALIZE_TEST,
            CALIBRATION_CERTIFICATE,
            MEMORY_FULL_ERROR
        }
    }

    // Shows the calibration certificate dialog after a short delay once the device is connected.
    private fun startConnection() {
        b.d.d.c.a_2.b.a().a(1.seconds) {
            // Nothing here checks whether another dialog is visible; dialogState's order decides
            // whether this one appears.
            calibrationCertificateDialogVisible.value = true
        }
    }

    // Restarts every loader; dialogs stay hidden while stopping is true.
    private fun resetConnection() {
        // This must come before progressStateLoader.increment(). Otherwise the refresh would return
        // the fixed COMPLETED result instead of calling getReportPage again. It also comes before
        // stopping is set: the run of showFirmwareDialog it starts then follows the download
        // progress, where one started while stopping is true would stay on a fixed false.
        measuring.value = false
        // stopping is true only while these calls run in sequence. It is reset at the end, so the
        // dialogs it hid come back with whatever the loaders produce.
        stopping.value = true
        // refresh runs first, so the dataset for the address is deleted before
        // firmwareProgressLoader asks for it again.
        refresh()
        progressStateLoader?.increment()
        firmwareProgressLoader?.increment()
        datasetsLoader.increment()
        stopping.value = false
    }

    private fun stopMeasurement() {
        // Does nothing when there is no device stream. The measurementStopped event is logged
        // before the stop request (presenter.stopRequest) is sent.
        device?.let { j.d(it) }?.let { firstDevice ->
            j.j(firstDevice, b.d.d.f.b.b_2()) { presenter ->
                b.d.d.a.c_2.a.c(
                    FlowEvent.measurementStopped,
                    mapOf(AnalyticsKeys.deviceSerialNumber to deviceNavigationInfo.serialNumber)
                )
                // onNavigate(null) runs in the callback on stopRequest, so leaving the screen
                // follows the stop request instead of coming before it.
                j.j(j.d(presenter.stopRequest), b.d.d.f.b.b_2()) {
                    getVisitorProxyValue().onNavigate(null)
                }
            }
        }
    }
}
