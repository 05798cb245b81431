/*
 * Requests a device report by serial number and address, splits each result into a value stream
 * and an error stream, and drives a read-only device info card from them. Each item's hint comes
 * from one or two fields of the loaded SyncStatusSource, with CalibrationDateFetcher.defaultDate
 * treated as an unknown date and timestamps trimmed to their date part. Errors become a dialog
 * whose retry re-triggers the loader and whose cancel goes back through the navigation holder, so
 * a listener must be set there first.
 */
package app.devices.info.presenter

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.ReportApi
import app.api.Result
import app.bluetooth.asracp.CalibrationDateFetcher
import app.model.device.SyncStatusSource
import app.dialog.DialogFactory
import app.ui.forms.DatasetItem
import app.devices.info.navigation.DeviceInfosNavigation
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.state.ScreenState
import app.sensors.Colors
import app.streams.CounterPublisher
import app.streams.combineWith1
import app.translation.TranslationKey
import b.d.d.a.h
import b.d.d.e.b_2
import b.d.d.g.y.e_2
import b.d.d.g.z.g
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import f.a.a_2
import java.util.Locale

/**
 * The serial number from devicesInfosNavigationInfo is used for the report request, the card
 * footer and the analytics details alike.
 */
internal class DeviceInfosPresenter(
    devicesInfosNavigationInfo: DeviceInfosNavigationInfo,
    deviceInfosUseCase: ReportApi,
    i18N: b_2
) : DeviceInfosNavigation {
    /**
     * Declared first because valueStream and errorStream read it while initializing, and Kotlin
     * runs property initializers top to bottom.
     */
    private val deviceInfoLoader = CounterPublisher {
        deviceInfosUseCase.getReport(
            devicesInfosNavigationInfo.serialNumber,
            devicesInfosNavigationInfo.deviceAddress
        )
    }

    /**
     * ValueSelector keeps only the report from each Result; every item's hint reads its fields
     * from this shared stream.
     */
    private val valueStream = j.h(j.c(deviceInfoLoader, ValueSelector))

    /**
     * ErrorSelector keeps only the failure, which screenState turns into a dialog when non-null.
     */
    private val errorStream = j.e(deviceInfoLoader, ErrorSelector)

    override val navigation = DeviceInfosNavigationHolder()
    /**
     * The title gets the device name and the footer the serial number; both are also given
     * Colors.inkTransparent.
     */
    override val screen = DatasetItem().apply {
        title.Y3(m.b(devicesInfosNavigationInfo.deviceName))
        title.Z3(m.b(g(Colors.inkTransparent)))
        footer.Y3(m.b(devicesInfosNavigationInfo.serialNumber))
        footer.Z3(m.b(g(Colors.inkTransparent)))
    }

    override val dataSection = e_2().apply {
        // Uppercased with the device's default locale, so the header's casing follows that
        // locale's rules.
        Y3(m.b(i18N.c(TranslationKey.DEVICE_INFO_SECTION_HEADER).uppercase(Locale.getDefault())))
    }

    override val dateAddedItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.c(TranslationKey.DEVICE_INFO_ITEM_DATE_ADDED))
        hint = j.e(j.n(valueStream, DateAddedSelector)) {
            // defaultDate marks a missing date and is swapped for the translated unknown text; any
            // other date is cut to its date part.
            if (it == CalibrationDateFetcher.defaultDate) {
                i18N.c(TranslationKey.DEVICE_INFO_ITEM_DATE_ADDED_UNKNOWN)
            } else {
                it.extractDatePart()
            }
        }
    }

    override val firmwareItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.c(TranslationKey.DEVICE_INFO_FIRMWARE))
        // The firmware value goes through the same trimming, so only text before its first "T" is
        // shown.
        hint = j.e(j.n(valueStream, FirmwareSelector)) {
            it.extractDatePart()
        }
    }

    override val clockItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.c(TranslationKey.DEVICE_INFO_CLOCK))
        hint = j.e(j.n(valueStream, ClockSelector)) {
            it.extractDatePart()
        }
    }

    override val statusItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.c(TranslationKey.DEVICE_INFO_STATUS))
        // isRunning true shows the running text, false the idle text.
        hint = j.e(j.n(valueStream, RunningStatusSelector)) { running ->
            if (running) {
                i18N.c(TranslationKey.DEVICE_INFO_STATUS_RUNNING)
            } else {
                i18N.c(TranslationKey.DEVICE_INFO_STATUS_IDLE)
            }
        }
    }

    // Falls back to the second date when the first one is unknown.
    override val calibrationItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.c(TranslationKey.DEVICE_INFO_CALIBRATION_DATE))
        // The first date is calibrationDate and the second is lastCalibrationDate.
        hint = j.e(
            j.n(valueStream, CalibrationDateSelector) combineWith1
                    j.n(valueStream, LastCalibrationDateSelector)
        ) { (calibrationDate, lastCalibrationDate) ->
            if (calibrationDate == CalibrationDateFetcher.defaultDate) {
                // If both dates equal defaultDate, the trimmed defaultDate itself is shown, with
                // no unknown text as in dateAddedItem.
                lastCalibrationDate.extractDatePart()
            } else {
                calibrationDate.extractDatePart()
            }
        }
    }

    override val lastCalibrationItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.c(TranslationKey.DEVICE_INFO_LAST_CALIBRATION_DATE))
        // Shows lastCalibrationStart, or lastCalibrationEnd when lastCalibrationStart equals
        // UNKNOWN_DATE.
        hint = j.e(
            j.n(valueStream, LastCalibrationStartSelector) combineWith1
                    j.n(valueStream, LastCalibrationEndSelector)
        ) { (start, end) ->
            if (start == CalibrationDateFetcher.defaultDate) {
                // Same rule as calibrationItem: when start and end are both defaultDate, the
                // trimmed defaultDate is shown.
                end.extractDatePart()
            } else {
                start.extractDatePart()
            }
        }
    }

    /**
     * Passed with FlowEvent.unknownError to both dialog actions, tagging them with this screen's
     * route and the serial number.
     */
    private val detailsMap = mapOf(
        AnalyticsKeys.errorContext to FeatureRoutes.deviceInfos,
        AnalyticsKeys.deviceSerialNumber to devicesInfosNavigationInfo.serialNumber
    )

    private val screenState = j.e(errorStream) {
        // A non-null error becomes the default error dialog; null clears any dialog.
        if (it != null) {
            DialogFactory.createDialogWithOptionalActions(
                TranslationKey.ERROR_DEFAULT_TITLE,
                TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                "device_info_error", i18N,
                retryAction = h(FlowEvent.unknownError, detailsMap) {
                    // Retry calls increment() on the loader that wraps getReport, the source of
                    // both valueStream and errorStream.
                    deviceInfoLoader.increment()
                },
                cancelAction = h(FlowEvent.unknownError, detailsMap) {
                    // Cancel goes through the navigation holder, which throws if no listener has
                    // been set.
                    navigation.onBack()
                }
            )
        } else {
            ScreenState.EMPTY
        }
    }

    /**
     * Hosts observe only the error state here; item contents flow through the item properties.
     */
    override fun observeState() = screenState

    // Keeps the part before the first "T", i.e. the date.
    private fun b.d.d.c.c.a_2.extractDatePart(): String {
        // Text with no "T" comes back unchanged, since split then returns a single element.
        return e().split("T").first()
    }

    /**
     * This selector and the six after it each map a SyncStatusSource to one of its same-typed
     * value streams.
     */
    private object CalibrationDateSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.calibrationDate
    }

    private object LastCalibrationStartSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.lastCalibrationStart
    }

    private object LastCalibrationEndSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.lastCalibrationEnd
    }

    private object LastCalibrationDateSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.lastCalibrationDate
    }

    private object DateAddedSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.dateAdded
    }

    private object ClockSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.clock
    }

    private object FirmwareSelector : (SyncStatusSource) -> a_2<b.d.d.c.c.a_2> {
        override fun invoke(source: SyncStatusSource): a_2<b.d.d.c.c.a_2> = source.firmwareVersion
    }

    /**
     * Yields result.value, which may be null, for the shared valueStream.
     */
    private object ValueSelector : (Result<SyncStatusSource>) -> SyncStatusSource? {
        override fun invoke(result: Result<SyncStatusSource>): SyncStatusSource? = result.value
    }

    private object ErrorSelector : (Result<SyncStatusSource>) -> Throwable? {
        override fun invoke(result: Result<SyncStatusSource>): Throwable? = result.error
    }

    /**
     * Feeds the running or idle text of statusItem.
     */
    private object RunningStatusSelector : (SyncStatusSource) -> a_2<Boolean> {
        override fun invoke(source: SyncStatusSource): a_2<Boolean> = source.isRunning
    }
}
