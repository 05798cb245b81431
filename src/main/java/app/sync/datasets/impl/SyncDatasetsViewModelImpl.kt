/*
 * Drives the dataset sync screen. A CounterPublisher requests the device data page for the
 * navigation serial number and date. The progress values it yields are bound to the screen's
 * progress bar, percentage text and state title. Its errors become the observed state as a
 * retry/cancel dialog. A finished sync reports success to the registered callback, and the cancel
 * button or the dialog's cancel action reports failure.
 */
package app.sync.datasets.impl

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.DeviceDataPageApi
import app.api.Result
import app.dialog.DialogFactory
import app.model.device.SyncDatasetsProgress
import app.state.ScreenState
import app.streams.CounterPublisher
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.sync.datasets.SyncDatasetsViewModel
import app.translation.TranslationKey
import app.ui.forms.IconItem
import b.d.d.a.c_2
import app.timer.d_2
import b.d.d.e.b_2
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.c
import com.mirego.trikot.streams.reactive.e
import com.mirego.trikot.streams.reactive.h
import kotlin.time.Duration.Companion.seconds

/**
 * Page size defaults to 5 and is passed straight to getDeviceDataPage; timerFactory alone handles
 * the completion block's timing and can be replaced through the constructor.
 */
internal class SyncDatasetsViewModelImpl(
    private val syncDatasetsNavigationInfo: SyncDatasetsNavigationInfo,
    private val syncDatasetsUseCase: DeviceDataPageApi,
    private val i18n: b_2,
    private val uploadingDatasetsPageSize: Int = 5,
    private val timerFactory: d_2 = b.d.d.c.a_2.b.a()
) : SyncDatasetsViewModel {
    /**
     * Every onResult call in this class goes through here and dereferences the registered value
     * with !!, so a callback must be set before any result is reported, or a NullPointerException
     * is thrown.
     */
    override val listener = DelegatingSyncDatasetsCallback()

    /**
     * Each run asks for the device data page using the navigation serial number, the date string
     * converted for the call, and the page size; the error dialog's retry calls increment on this
     * publisher.
     */
    private val progressState = CounterPublisher<Result<SyncDatasetsProgress>> {
        syncDatasetsUseCase.getDeviceDataPage(
            syncDatasetsNavigationInfo.serialNumber,
            b.d.d.c.c.a_2.c.a(syncDatasetsNavigationInfo.datasetDate),
            uploadingDatasetsPageSize
        )
    }

    /**
     * Progress is a fraction where 1 means done; once it reaches 1, the block given to
     * timerFactory with half a second logs the analytics event and reports success, while the
     * value itself passes on unchanged.
     */
    private val progressFlow = progressState.c { it.value }.e { progress ->
        if (progress.progress >= 1) {
            timerFactory
                .a(0.5.seconds) {
                    // Report datasetCommented analytics event with dataset date and device serial number param
                    c_2.a.c(
                        FlowEvent.datasetCommented,
                        mapOf(
                            AnalyticsKeys.deviceSerialNumber to syncDatasetsNavigationInfo.serialNumber,
                            AnalyticsKeys.datasetDate to syncDatasetsNavigationInfo.datasetDate
                        )
                    )
                    listener.onResult(true)
                }
        }
        progress
    }.h()

    override val screen = IconItem().apply {
        progressIndicator.bind(progressFlow.e { it.progress })
        progressIndicator.formattedProgressValue.Y3(progressFlow
            .e {
                // toInt truncates toward zero, so 0.456 gives 45 and the text "45%", and exactly 1
                // gives "100%".
                val progressValue = (it.progress * 100).toInt()
                "$progressValue%"
            })
        // The when is an expression, so it must cover every SyncDatasetsState; a new state needs a
        // title here before the code compiles.
        title.Y3(progressFlow
            .e { progress ->
                when (progress.state) {
                    SyncDatasetsProgress.SyncDatasetsState.READING_DATA -> i18n.c(TranslationKey.SYNC_DATASETS_PROGRESS_READING_DATA)
                    SyncDatasetsProgress.SyncDatasetsState.COMPLETED -> i18n.c(
                        TranslationKey.SYNC_DATASETS_PROGRESS_COMPLETED
                    )

                    SyncDatasetsProgress.SyncDatasetsState.UPLOADING_SAMPLES -> i18n.c(
                        TranslationKey.SYNC_DATASETS_PROGRESS_UPLOADING_SAMPLES
                    )

                    SyncDatasetsProgress.SyncDatasetsState.UPLOADING_DATASETS -> i18n.c(
                        TranslationKey.SYNC_DATASETS_PROGRESS_UPLOADING_DATASETS
                    )

                    SyncDatasetsProgress.SyncDatasetsState.SAVING_DATE -> i18n.c(
                        TranslationKey.SYNC_DATASETS_PROGRESS_SAVING_DATE
                    )

                    SyncDatasetsProgress.SyncDatasetsState.SAVING_COMMENT -> i18n.c(
                        TranslationKey.SYNC_DATASETS_PROGRESS_SAVING_COMMENT
                    )
                }
            })
        // The button reports failure to the listener and is labelled with the cancel translation.
        button.T3(
            b.d.d.g.z.h {
                listener.onResult(
                    false
                )
            }.b()
        )
        button.Y3(i18n.d(TranslationKey.BUTTON_CANCEL).b())
    }

    /**
     * Shared by both dialog actions, so retry and cancel record deviceUploadError with the same
     * context, serial number and date.
     */
    private val analyticsParams = mapOf(
        AnalyticsKeys.errorContext to FeatureRoutes.uploadDatasets,
        AnalyticsKeys.deviceSerialNumber to syncDatasetsNavigationInfo.serialNumber,
        AnalyticsKeys.datasetDate to syncDatasetsNavigationInfo.datasetDate
    )

    /**
     * Reads progressState directly rather than progressFlow, which only takes result.value; a
     * non-null error builds a dialog whose retry calls increment and whose cancel reports failure.
     */
    private val dialogFlow = progressState.e { result ->
        if (result.error != null) {
            DialogFactory.createDialogWithOptionalActions(
                TranslationKey.DATASET_UPLOADING_ERROR_TITLE,
                TranslationKey.DATASET_UPLOADING_ERROR_DESCRIPTION,
                id = "sync_datasets_error_dialog",
                i18N = i18n,
                retryAction = b.d.d.a.h(
                    FlowEvent.deviceUploadError,
                    analyticsParams
                ) { progressState.increment() },
                cancelAction = b.d.d.a.h(
                    FlowEvent.deviceUploadError,
                    analyticsParams
                ) { listener.onResult(false) })
        } else {
            // Without an error, the dialog state is cleared to empty.
            ScreenState.empty()
        }
    }

    /**
     * The observed state holds only the error dialog; progress reaches the UI through the bindings
     * on screen.
     */
    override fun observeState() = dialogFlow
}
