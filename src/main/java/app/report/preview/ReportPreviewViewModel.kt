/*
 * Loads device info for one report and builds the preview screen's models from the results. A
 * CounterPublisher runs the device info request, and streams derived from it pick out each
 * emission's value, error and cancelled flag. Fixed models hold the title, URLs, loading item and
 * the email and share buttons, and every click handler calls into navigator. An error becomes a
 * REPORT_GENERATION_ERROR dialog whose retry calls increment on the publisher and whose cancel
 * finishes the flow. observeState exposes that dialog stream, and init logs reportGenerated once.
 */
package app.report.preview

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.DeviceInfoApi
import report.preview.navigation.ReportPreviewNavigationInfo
import report.preview.navigation.ReportPreviewRouter
import app.state.ScreenState
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.streams.CounterPublisher
import app.translation.TranslationKey
import app.dialog.DialogFactory
import app.ui.forms.DatasetItem
import app.ui.forms.IconItem
import app.ui.forms.InputValidator
import app.ui.forms.UrlState
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import java.util.Locale

class ReportPreviewViewModel(
    private val generateReportUseCase: DeviceInfoApi,
    private val reportPreviewNavigationInfo: ReportPreviewNavigationInfo,
    private val i18N: b.d.d.e.b_2,
) : InputValidator(), ReportPreviewRouter {

    /**
     * The block asks generateReportUseCase for the device info of the report id from the
     * navigation info. The retry action in dialogFlow calls increment on this same presenterState.
     */
    private val presenterState = CounterPublisher {
        generateReportUseCase.getDeviceInfo(reportPreviewNavigationInfo.reportId)
    }
    /**
     * The lambda keeps each emission's value. tokenStore reads url and label from this stream.
     */
    private val presenterDataStream = j.h(j.c(presenterState) { it.value })
    /**
     * Picks the error out of each presenterState emission. dialogStateStream turns a non-null
     * error into the error dialog and a null error into NONE.
     */
    private val errorStream = j.e(presenterState) { it.error }

    /**
     * Every button handler below calls into this events object, so its handler must be set before
     * anything is clicked.
     */
    override val navigator = ReportPreviewEvents()

    /**
     * The title comes from the translations and the footer shows datasetName. The content part
     * starts with false, uses the close label, and its handler calls navigator.onClose.
     */
    override val screenModel: DatasetItem = DatasetItem().also {
        it.title.Y3(m.b(i18N.d(TranslationKey.REPORT_PREVIEW_TITLE)))
        it.footer.Y3(m.b(reportPreviewNavigationInfo.datasetName))
        it.content.W3(m.b(false))
        it.content.Y3(m.b(i18N.d(TranslationKey.REPORT_PREVIEW_CLOSE_BUTTON_TITLE)))
        it.content.T3(m.b(b.d.d.g.z.h { navigator.onClose() }))
    }

    override val tokenStore: UrlState = UrlState().also {
        it.url = j.e(presenterDataStream) { dataset -> dataset.url }
        // A null label falls back to an empty string.
        it.secondaryUrl = j.e(presenterDataStream) { dataset -> dataset.label ?: "" }
    }

    override val previewState: IconItem = IconItem().also {
        // Takes !isCancelled from each presenterState emission.
        it.W3(j.e(presenterState) { value -> !value.isCancelled })
        it.headline.Y3(m.b(i18N.d(TranslationKey.REPORT_PREVIEW_LOADING)))
        it.convertibleKey.W3(m.b(true))
        // Uppercasing uses Locale.getDefault(), so casing follows the default locale's rules, for
        // example Turkish dotted i.
        it.unitText.Y3(m.b(i18N.c(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
        // This cancel calls navigator.onFinish, the same call the error dialog's cancel makes.
        it.unitText.T3(m.b(b.d.d.g.z.h { navigator.onFinish() }))
    }

    override val dataStore: b.d.d.g.y.a_2 = b.d.d.g.y.a_2().also {
        it.Y3(m.b(i18N.d(TranslationKey.REPORT_PREVIEW_CONFIGURE_EMAIL).uppercase(Locale.getDefault())))
        it.V3(m.b(SensorSpecs.submitCommentIcon))
        // Four ImageAsset values: the plain button image first, then the LIGHT variant three
        // times.
        it.a4(
            m.b(
                b.d.d.g.z.g(
                    ImageAsset.SUBMIT_COMMENT_BUTTON,
                    ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT,
                    ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT,
                    ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT,
                ),
            ),
        )
        it.T3(
            m.b(
                b.d.d.g.z.h { navigator.toggleEmailConfiguration() },
            ),
        )
    }

    /**
     * Share item with a label, shareIcon and a handler that calls navigator.onRetry.
     */
    override val cache: b.d.d.g.y.a_2 = b.d.d.g.y.a_2().also {
        it.Y3(m.b(i18N.d(TranslationKey.REPORT_PREVIEW_SHARE_REPORT).uppercase(Locale.getDefault())))
        it.V3(m.b(SensorSpecs.shareIcon))
        it.T3(m.b(b.d.d.g.z.h { navigator.onRetry() }))
    }

    /**
     * Each error emission becomes a dialog model. A non-null error gives REPORT_GENERATION_ERROR
     * with the error as context, and null gives NONE. A separate NONE dialog is passed as the
     * second argument.
     */
    private val dialogStateStream = j.i(
        j.e(errorStream) { error ->
            ReportPreviewDialog(
                type = if (error != null) {
                    ReportPreviewDialog.DialogType.REPORT_GENERATION_ERROR
                } else {
                    ReportPreviewDialog.DialogType.NONE
                },
                context = error,
            )
        },
        ReportPreviewDialog(ReportPreviewDialog.DialogType.NONE),
    )

    /**
     * Passed to both dialog actions. It pairs the reportPreview route with the device serial
     * number and dataset date from the navigation info.
     */
    private val trackingParams = mapOf<String, Any>(
        AnalyticsKeys.errorContext to FeatureRoutes.reportPreview,
        AnalyticsKeys.deviceSerialNumber to reportPreviewNavigationInfo.serialNumber,
        AnalyticsKeys.datasetDate to reportPreviewNavigationInfo.datasetDate,
    )

    private val dialogFlow = j.e(dialogStateStream) {
        when (it.type) {
            ReportPreviewDialog.DialogType.REPORT_GENERATION_ERROR -> {
                // Both actions are built with FlowEvent.reportGenerationError and trackingParams.
                // Retry calls increment on presenterState, and cancel calls navigator.onFinish.
                DialogFactory.createDialogWithOptionalActions(
                    titleKey = TranslationKey.ERROR_DEFAULT_TITLE,
                    descriptionKey = TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                    id = "report_preview",
                    i18N = i18N,
                    retryAction = b.d.d.a.h(FlowEvent.reportGenerationError, trackingParams) {
                        presenterState.increment()
                    },
                    cancelAction = b.d.d.a.h(FlowEvent.reportGenerationError, trackingParams) {
                        navigator.onFinish()
                    },
                )
            }
            // With no error the stream yields ScreenState.EMPTY, so observeState gives either the
            // error dialog or EMPTY.
            ReportPreviewDialog.DialogType.NONE -> ScreenState.EMPTY
        }
    }

    init {
        // Tracks the first successful report generation, then stops listening.
        val scheduler = b.d.d.f.b.b_2()
        j.j(presenterState, scheduler) {
            // An emission counts only when isCancelled is false and error is null. Cancelled or
            // failed emissions keep the listener active, so a success after a retry is still
            // logged once.
            if (!it.isCancelled && it.error == null) {
                b.d.d.a.c_2.a.c(FlowEvent.reportGenerated, emptyMap())
                scheduler.cancel()
            }
        }
    }

    /**
     * Screen state comes only from dialogFlow. Every other model is read through its own property.
     */
    override fun observeState(): f.a.a_2<ScreenState> = dialogFlow

    /**
     * context holds the error for REPORT_GENERATION_ERROR and defaults to null.
     */
    data class ReportPreviewDialog(val type: DialogType, val context: Any? = null) {
        enum class DialogType {
            NONE,
            REPORT_GENERATION_ERROR,
        }
    }
}
