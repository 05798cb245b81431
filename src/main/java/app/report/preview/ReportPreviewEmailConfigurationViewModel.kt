/*
 * Runs the dialog for emailing a report preview. It exposes a recipients field, a message field, a
 * CC-current-user checkbox, an include-logo checkbox, and cancel and send buttons. On creation it
 * fills the message from a template built from the device details, the PDF link and the user's
 * company. Tapping send while the recipients field isn't blank reloads sendState, which submits
 * the report with the split address list and an HTML form of the message. Each send result then
 * feeds three paths: success calls onBack, an error while isSending is true opens a retry/cancel
 * dialog through observeState, and the result sets the sending item's visibility.
 */
package app.report.preview

import app.analytics.AnalyticsKeys
import app.analytics.FeatureRoutes
import app.analytics.FlowEvent
import app.api.DeviceDataApi
import app.api.ReportSubmitApi
import app.api.Result
import core.data.DataResult
import app.dialog.DialogFactory
import b.d.d.a.h as FlowAction
import app.i18n.I18N
import app.measurement.start2.CheckableItem
import app.model.device.DeviceDetails
import app.models.graphql.RemoteUser
import app.device.remote.DatasetSource
import app.scope.cancel.CancellableScope
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.state.ScreenState
import app.streams.ReloadablePublisher
import app.streams.combineWith
import app.streams.mandatory
import app.time.IsoTimestamp
import app.translation.TranslationKey
import app.ui.action.ButtonAction
import app.ui.style.Descriptor
import app.ui.action.InputType
import app.ui.components.ButtonModel
import app.ui.forms.DatasetItem
import app.ui.forms.IconItem
import app.ui.forms.InputValidator
import app.ui.forms.TextInputState
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.streams.reactive.processors.combine
import java.util.Locale
import org.reactivestreams.Publisher
import report.preview.navigation.ReportPreviewDependencies
import report.preview.navigation.ReportPreviewNavigationInfo

/**
 * The private pdfUrl property holds device details for the navigation's serial number and dataset
 * date. The constructor parameter of the same name supplies the PDF link string used by the send
 * and the message template.
 */
class ReportPreviewEmailConfigurationViewModel(
    // Injected
    private val sendReportByEmailUseCase: ReportSubmitApi,
    private val reportPreviewNavigationInfo: ReportPreviewNavigationInfo,
    private val i18N: I18N,
    // Data
    pdfUrl: Publisher<String>,
    readDatasetUseCase: DeviceDataApi,
    remoteUserRepository: DatasetSource
) : InputValidator(),
    ReportPreviewDependencies {
    // Data
    private val pdfUrl: Publisher<DeviceDetails> =
        j.h(readDatasetUseCase.getDeviceData(
            serialNumber = reportPreviewNavigationInfo.serialNumber,
            date = IsoTimestamp.FACTORY.parse(reportPreviewNavigationInfo.datasetDate),
            i18N = i18N
        ))

    private val sendState: ReloadablePublisher<Result<Boolean>> =
        ReloadablePublisher {
            val mails = tokenStore.userInput.value!!.split(" ").filter { it.isNotEmpty() }
            // Inside this initializer pdfUrl is the constructor's String publisher, not the
            // DeviceDetails property, so reportLink is the link text that gets wrapped in an
            // anchor.
            j.n(pdfUrl) { reportLink ->
                sendReportByEmailUseCase.submitReport(
                    reportId = reportPreviewNavigationInfo.reportId,
                    destinationEmails = mails,
                    sendCopy = previewState.isChecked().value!!,
                    // Line breaks and the report link are converted to HTML
                    messageWithLink = sessionStore.userInput.value?.replace("\n", "<br>")
                        ?.replace(
                        reportLink,
                        "<a href=\"$reportLink\">$reportLink</a>"
                    ) ?: "",
                    includeCompanyLogo = reportState.isChecked().value!!
                )
            }
        }
    /**
     * Set to true by each send tap and back to false by the error dialog's cancel; an error can
     * open the dialog only while it is true.
     */
    private val isSending = l.a.a(false)
    /**
     * Keeps later taps from subscribing to sendSuccess again, which would register one more onBack
     * call each time.
     */
    private var isSuccessHandlerSet = false
    /**
     * The error of each send result, read by dialogStateFlow.
     */
    private val sendError =
        j.e(sendState, ErrorExtractor)
    /**
     * The success value of each send result, read by the send button's onBack handler.
     */
    private val sendSuccess =
        j.h(
            j.c(
                sendState,
                BooleanValueExtractor
            )
        )

    // Side effects
    override val dialogNavigator = ReportPreviewEvents()

    // Fields
    override val screenModel: DatasetItem = DatasetItem().apply {
        title.setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_TITLE)))
        // The footer shows the dataset name from the navigation info.
        footer.setLabel(m.b(reportPreviewNavigationInfo.datasetName))
    }
    override val preferences =
        ButtonModel().apply {
            setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_CANCEL).uppercase(Locale.getDefault())))
            setIcon(m.b(SensorSpecs.cancelIcon))
            // Cancel toggles the email configuration through the dialog navigator instead of
            // finishing the flow.
            setAction(m.b(ButtonAction { dialogNavigator.toggleEmailConfiguration() }))
        }
    override val previewState =
        CheckableItem().apply {
            setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_CC_CURRENT_USER)))
        }
    override val reportState =
        CheckableItem().apply {
            setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_INCLUDE_COMPANY_LOGO)))
        }
    override val sessionStore =
        TextInputState().apply {
            setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_MESSAGE)))
            setInputType(m.b(InputType.MULTILINE))
        }
    override val tokenStore =
        TextInputState().apply {
            // The recipients field is labelled as mandatory, which matches the check in enable().
            setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_EMAILS).mandatory()))
            setInputType(m.b(InputType.EMAIL))
            setText(createValidationMessage(this))
        }
    override val dialogState =
        IconItem().apply {
            // Hidden until a send starts.
            setVisible(j.i(j.e(sendState, IsNotLoadingFilter), true))
            headline.setLabel(m.b(i18N.translateNotNull(TranslationKey.REPORT_SENDING_LOADING_MESSAGE)))
            convertibleKey.setVisible(m.b(true))
            unitText.setLabel(m.b(i18N.translateNotNull(TranslationKey.BUTTON_CANCEL).uppercase(Locale.getDefault())))
            // Cancel on the sending item ends the whole flow through onFinish.
            unitText.setAction(m.b(ButtonAction { dialogNavigator.onFinish() }))
        }
    override val storage = ButtonModel().apply {
        setLabel(m.b(i18N.translate(TranslationKey.REPORT_PREVIEW_SEND_REPORT).uppercase(Locale.getDefault())))
        setIcon(m.b(SensorSpecs.sendIcon))
        a4(
            m.b(
                Descriptor(
                    ImageAsset.SUBMIT_COMMENT_BUTTON,
                    ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT,
                    ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT,
                    ImageAsset.SUBMIT_COMMENT_BUTTON_LIGHT
                )
            )
        )
        setAction(m.b(ButtonAction {
            // Nothing is sent, and isSending stays unchanged, when the recipients field is blank.
            if (enable()) {
                // The handler that calls onBack() is set up once, before increment() starts the first send.
                if (!isSuccessHandlerSet) {
                    isSuccessHandlerSet = true
                    // Navigates back once a send result arrives through sendSuccess. The
                    // subscription lives in its own CancellableScope.
                    j.j(j.d(j.b(sendSuccess, IdentityBooleanMapper)), CancellableScope()) {
                        dialogNavigator.onBack()
                    }
                }
                // Starts a new submit with the current field and checkbox values; retry in the
                // error dialog does the same.
                sendState.increment()
                // Marks the send as requested by the user, so a resulting error can open the error
                // dialog.
                isSending.setValue(true)
            }
        }))
    }

    // Dialog state
    data class ReportPreviewEmailConfigurationDialog(
        val type: DialogErrorType,
        val context: Any? = null
    ) {
        /**
         * NONE shows no dialog; SEND_REPORT_ERROR shows the default error dialog with retry and
         * cancel.
         */
        enum class DialogErrorType {
            NONE,
            SEND_REPORT_ERROR
        }
    }

    /**
     * Pairs the latest send error with isSending. For example, an error with isSending true gives
     * SEND_REPORT_ERROR carrying the throwable, while the same error after cancel has set
     * isSending to false gives NONE.
     */
    private val dialogStateFlow: Publisher<ReportPreviewEmailConfigurationDialog> =
        j.i(
            j.e(sendError.combine(isSending)) { (throwable, isSending) ->
                ReportPreviewEmailConfigurationDialog(
                    type =
                    if (throwable != null && isSending == true) ReportPreviewEmailConfigurationDialog.DialogErrorType.SEND_REPORT_ERROR
                    else ReportPreviewEmailConfigurationDialog.DialogErrorType.NONE,
                    context = throwable
                )
            },
            ReportPreviewEmailConfigurationDialog(ReportPreviewEmailConfigurationDialog.DialogErrorType.NONE)
        )

    /**
     * Analytics values logged with both error-dialog actions: the report preview route, the device
     * serial number and the dataset date.
     */
    private val templateValues =
        mapOf(
            AnalyticsKeys.errorContext to FeatureRoutes.reportPreview,
            AnalyticsKeys.deviceSerialNumber to reportPreviewNavigationInfo.serialNumber,
            AnalyticsKeys.datasetDate to reportPreviewNavigationInfo.datasetDate
        )

    private val dialogModel = j.e(dialogStateFlow) { it ->
        when (it.type) {
            // Without an error the screen state is EMPTY, so no dialog shows.
            ReportPreviewEmailConfigurationDialog.DialogErrorType.NONE -> ScreenState.EMPTY
            // Both actions log reportSendError with templateValues. Retry resubmits through
            // sendState, and cancel only clears isSending.
            ReportPreviewEmailConfigurationDialog.DialogErrorType.SEND_REPORT_ERROR -> DialogFactory.createDialogWithOptionalActions(
                titleKey = TranslationKey.ERROR_DEFAULT_TITLE,
                descriptionKey = TranslationKey.ERROR_DEFAULT_DESCRIPTION,
                id = "send_report",
                i18N = i18N,
                retryAction =
                FlowAction(FlowEvent.reportSendError, templateValues) { sendState.increment() },
                cancelAction =
                FlowAction(FlowEvent.reportSendError, templateValues) {
                    // Clearing isSending turns the dialog state back to NONE even though the last
                    // result still holds its error.
                    isSending.setValue(false)
                }
            )
        }
    }

    /**
     * The screen state reported upward is only the error dialog, or EMPTY.
     */
    override fun observeState(): f.a.a_2<ScreenState> = dialogModel

    // Logic
    override fun enable(): Boolean {
        // The base result is discarded; sending is allowed only when isNotBlank(tokenStore) holds.
        super.enable()
        return isNotBlank(tokenStore)
    }

    init {
        // Prefills the form from the remote user's dataset, the device details property and the
        // PDF link string. The combined value destructures into the user and device details, plus
        // the link.
        j
            .j(
                j.d(
                    j.c(remoteUserRepository.getDataset(), ResourceValueExtractor)
                        .combineWith(this.pdfUrl)
                        .combineWith(pdfUrl)
                ),
                CancellableScope()
            ) { (data, pdfUrl) ->
                val (remoteUser, pdfData) = data
                // A null link leaves the pdflink placeholder empty.
                val pdfLink = pdfUrl ?: ""
                // The device description fills the address placeholder.
                val address = pdfData.description
                this.sessionStore.userInput.setValue(
                    i18N.format(
                        TranslationKey.REPORT_PREVIEW_EMAIL_CONFIGURATION_MESSAGE_TEMPLATE,
                        "address" to address,
                        "pdflink" to pdfLink,
                        "company" to (remoteUser.company.name ?: "")
                    )
                )
                // The device details' modelName is copied into the recipients field unless it
                // equals the translated not-available text.
                if (pdfData.modelName != i18N.translateNotNull(TranslationKey.GENERIC_NOT_AVAILABLE)) {
                    this.tokenStore.userInput.setValue(pdfData.modelName)
                }
            }
    }

    /**
     * Pulls the error out of a send result for sendError.
     */
    private object ErrorExtractor : (Result<Boolean>) -> Throwable? {
        override fun invoke(it: Result<Boolean>): Throwable? {
            return it.error
        }
    }

    /**
     * Sets the sending item's visibility from a send result's isCancelled flag.
     */
    private object IsNotLoadingFilter : (Result<Boolean>) -> Boolean {
        override fun invoke(state: Result<Boolean>): Boolean {
            // A send in progress is the cancelled result that the submit starts with.
            return !state.isCancelled
        }
    }

    /**
     * Pulls the success value out of a send result for sendSuccess.
     */
    private object BooleanValueExtractor : (Result<Boolean>) -> Boolean? {
        override fun invoke(it: Result<Boolean>): Boolean? {
            return it.value
        }
    }

    /**
     * Takes the RemoteUser out of the dataset result; its company name fills the template, and a
     * null name becomes empty.
     */
    private object ResourceValueExtractor : (DataResult<RemoteUser>) -> RemoteUser? {
        override fun invoke(it: DataResult<RemoteUser>): RemoteUser? {
            return it.value
        }
    }
}
