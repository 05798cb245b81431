/*
 * Turns the results of a use-case call for the device in the navigation info into screen state.
 * Each result's value drives the icon and the percentage label, and a value of 1 or more logs an
 * event and schedules a return. An error instead becomes a dialog, which is the only state
 * observeState exposes.
 */
package app.firmware.update.viewmodel

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.MeasurementValueApi
import app.dialog.DialogFactory
import app.firmware.update.UpdateFirmwareContract
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.i18n.I18N
import app.state.ScreenState
import app.streams.CounterPublisher
import app.timer.Scheduler
import app.tracking.TrackedAction
import app.tracking.Tracker
import app.translation.TranslationKey
import app.ui.action.ButtonAction
import app.ui.forms.IconItem
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import f.a.a_2
import kotlin.time.Duration.Companion.seconds

class UpdateFirmwareViewModel(
    updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo,
    updateFirmwareUseCase: MeasurementValueApi,
    i18n: I18N,
    timerFactory: Scheduler
) : UpdateFirmwareContract {

    /**
     * Every goBack below forwards through value!!, so a navigator must be set on this holder
     * before progress reaches 1 or any button fires.
     */
    override val navigator = NavigatorProxy()

    private val progressState = CounterPublisher(
        block = {
            updateFirmwareUseCase.getMeasurementValue(
                updateFirmwareNavigationInfo.deviceAddress,
                updateFirmwareNavigationInfo.deviceSerialNumber
            )
        }
    )

    private val progressValue = progressState.c { it.value }.e { progress ->
        // Once the update completes, leave the screen after a short delay
        if (progress >= 1) {
            Tracker.trackEvent(FlowEvent.firmwareUpdated, emptyMap())
            // Leaves half a second after completion rather than at once.
            timerFactory.at(0.5.seconds) {
                navigator.goBack()
            }
        }
        progress
    }.h()

    override val screen = IconItem().apply {
        icon.bind(progressValue)
        // The label shows a truncated percentage: 0.5 gives 50%, and 0.999 gives 99% because toInt
        // drops the fraction.
        icon.label.Y3(
            progressValue.e {
                "${(it * 100).toInt()}%"
            }
        )
        title.Y3(i18n.translate(TranslationKey.UPDATING_FIRMWARE).b())
        // Cancel navigates back through the proxy, the same way completion and the error dialog
        // do.
        primaryAction.T3(ButtonAction { navigator.goBack() }.b())
        primaryAction.Y3(i18n.translateButton(TranslationKey.BUTTON_CANCEL).b())
    }

    private val analyticsParams = mapOf(
        Pair(
            AnalyticsKeys.errorContext,
            FeatureRoutes.updateFirmware
        )
    )
    /**
     * Reads the raw result rather than progressValue, so an error produces a dialog whose tracked
     * action logs firmwareUpdateError with the route context and then goes back.
     */
    private val dialogState = progressState.e { result ->
        if (result.error != null) {
            DialogFactory.createDialogWithOptionalActions(
                TranslationKey.UPDATE_FIRMWARE_DIALOG_TITLE,
                TranslationKey.UPDATE_FIRMWARE_ERROR_DIALOG_DESCRIPTION,
                "update_firmware_error_dialog",
                i18n,
                TrackedAction(
                    FlowEvent.firmwareUpdateError,
                    analyticsParams
                ) { navigator.goBack() }
            )
        } else {
            ScreenState.EMPTY
        }
    }

    override fun observeState(): a_2<ScreenState> = dialogState
}
