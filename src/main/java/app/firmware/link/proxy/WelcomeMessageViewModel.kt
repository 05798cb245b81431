/*
 * Builds the presentation state for the welcome screen: a fixed title, a warning icon and text,
 * login and register buttons, and a reactive stream that decides which dialog to show. Two stored
 * preference streams and three in-memory subjects are combined into a single MessageDialogType.
 * That type is then mapped to a ScreenState dialog whose buttons write back to the same
 * preferences and subjects, which closes the loop. Callers read the widgets through the contract
 * properties and subscribe to observeState() for the dialog.
 */
package app.firmware.link.proxy

import app.api.PreferencesApi
import app.config.AppConfig
import app.dialog.DialogFactory
import app.ui.forms.TitledItem
import app.environment.Toggleable
import app.firmware.link.UpdateFirmwareViewContract
import app.state.ScreenState
import app.sensors.ImageAsset
import app.sensors.SensorSpecs
import app.streams.combineWith2
import app.translation.TranslationKey
import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.just
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.switchMap
import java.util.Locale
import org.reactivestreams.Publisher
import app.i18n.I18N
import app.ui.action.ButtonAction
import toolkit.ui.text.SpanRange
import toolkit.ui.text.SpanStyle
import toolkit.ui.text.StyledText
import app.ui.components.ButtonModel
import toolkit.ui.widgets.IconContent
import toolkit.ui.widgets.IconModel
import app.ui.model.TextModel

@Suppress("NestedBlockDepth")
class WelcomeMessageViewModel(
    i18N: I18N,
    welcomeMessageAppStateUseCase: PreferencesApi,
    platformSettings: Toggleable
) : UpdateFirmwareViewContract {
    /**
     * The title is translated once at construction and uppercased with the device's default
     * locale, then wrapped in a single-value publisher.
     */
    private val titleLabel: TitledItem = TitledItem().also {
        it.title.setText(i18N.translateLabel(TranslationKey.WELCOME_OR_LABEL_TEXT).uppercase(Locale.getDefault()).just())
    }
    private val loginWarningIcon = IconModel(
        IconContent(
            image = ImageAsset.LOGIN_WARNING_MESSAGE_ICON
        )
    )
    private val loginWarningMessage: TextModel = TextModel().also {
        it.setText(i18N.translate(TranslationKey.LOGIN_WARNING_MESSAGE).just())
    }

    /**
     * Starts at WELCOME_MESSAGE, so the welcome dialog shows whenever the stored flag is false.
     * Only the welcome close action sets it to NONE.
     */
    private val welcomeMessageState: BehaviorSubject<MessageDialogType> = Publishers.behaviorSubject(MessageDialogType.WELCOME_MESSAGE) // by default
    /**
     * Its initial value is read once from platformSettings. Nothing here ever sets it back to
     * ANALYTICS, so if the setting starts disabled, this instance never shows the analytics
     * dialog.
     */
    private val analyticsMessageState: BehaviorSubject<MessageDialogType> = Publishers.behaviorSubject(if (platformSettings.isEnabled) MessageDialogType.ANALYTICS else MessageDialogType.NONE)
    override val navigator: UrlNavigatorProxy = UrlNavigatorProxy()

    /**
     * True only from a register-button tap until either registration-dialog action runs. While
     * true, it outranks every other dialog.
     */
    private val registrationWarningState: BehaviorSubject<Boolean> = Publishers.behaviorSubject(false)

    /**
     * While isNotificationsEnabled (the stored welcome flag) is true the welcome dialog is suppressed whatever welcomeMessageState
     * holds. If it turns false, switchMap re-subscribes to the subject and its current value
     * decides again.
     */
    private val welcomeDialogFlow: Publisher<MessageDialogType> =
        welcomeMessageAppStateUseCase.isNotificationsEnabled().switchMap { isNotificationsEnabled ->
            if (isNotificationsEnabled) MessageDialogType.NONE.just() else welcomeMessageState
        }

    /**
     * Same pattern as the welcome flow: isAutoUpload (the stored analytics answer) being true hides the analytics
     * dialog regardless of analyticsMessageState.
     */
    private val analyticsDialogFlow: Publisher<MessageDialogType> =
        welcomeMessageAppStateUseCase.isAutoUpload().switchMap { isAutoUpload ->
            if (isAutoUpload) MessageDialogType.NONE.just() else analyticsMessageState
        }

    /**
     * Combines the two filtered dialog flows with the warning flag and picks one dialog by
     * priority.
     */
    private val dialogStateFlow: Publisher<MessageDialogType> = welcomeDialogFlow
        .combineWith2(analyticsDialogFlow, registrationWarningState)
        .map { (welcomeType, analyticsType, showWarning) ->
            when {
                // For example, (WELCOME_MESSAGE, ANALYTICS, true) yields REGISTRATION_WARNING.
                showWarning -> MessageDialogType.REGISTRATION_WARNING
                // Welcome comes before analytics: (WELCOME_MESSAGE, ANALYTICS, false) gives
                // WELCOME_MESSAGE, then (NONE, ANALYTICS, false) gives ANALYTICS, and (NONE, NONE,
                // false) gives NONE.
                welcomeType == MessageDialogType.NONE -> analyticsType
                else -> welcomeType
            }
        }

    /**
     * Runs on every emission of dialogStateFlow, so a new dialog model and new button actions are
     * built each time a type is emitted.
     */
    private val dialogFlow: Publisher<ScreenState> = dialogStateFlow.map { currentMessageDialogState ->
        when (currentMessageDialogState) {
            MessageDialogType.NONE -> ScreenState.EMPTY
            MessageDialogType.WELCOME_MESSAGE -> {
                // The same string supplies both the text and the underline span, so the span is
                // sized from its length.
                val helpText = i18N.translate(TranslationKey.WELCOME_MESSAGE_DIALOG_HELP)
                DialogFactory.createCustomDialog(
                    TranslationKey.WELCOME_MESSAGE_DIALOG_TITLE,
                    TranslationKey.WELCOME_MESSAGE_DIALOG_DESCRIPTION,
                    TranslationKey.WELCOME_MESSAGE_DIALOG_DONE,
                    "welcome_message_info_dialog",
                    i18N,
                    closeAction = ButtonAction {
                        // Persisting the flag keeps the welcome flow on NONE for later
                        // subscriptions. Clearing the subject also moves the current
                        // welcomeDialogFlow subscription to NONE.
                        welcomeMessageAppStateUseCase.setNotificationsEnabled(true)
                        welcomeMessageState.value = MessageDialogType.NONE
                    },
                    secondaryAction = ButtonAction {
                        // Both the secondary action and the secondary button's own action open the
                        // same help URL.
                        navigator.openUrl(AppConfig.instance.environment.helpUrl)
                    },
                    secondaryButton = ButtonModel().apply {
                        setIcon(SensorSpecs.defaultIcon.just())
                        setDescription(
                            StyledText(
                                text = helpText,
                                spans = listOf(
                                    SpanRange(
                                        range = IntRange(0, helpText.length),
                                        style = SpanStyle(
                                            decoration = SpanStyle.SpanDecoration.UNDERLINE
                                        )
                                    )
                                )
                            ).just()
                        )
                        setAction(ButtonAction {
                            navigator.openUrl(AppConfig.instance.environment.helpUrl)
                        }.just())
                    }
                )
            }
            MessageDialogType.ANALYTICS -> {
                DialogFactory.createCustomDialog(
                    TranslationKey.ANALYTICS_MESSAGE_DIALOG_TITLE,
                    TranslationKey.ANALYTICS_MESSAGE_DIALOG_DESCRIPTION,
                    TranslationKey.ANALYTICS_MESSAGE_DIALOG_ACCEPT,
                    "analytics_message_info_dialog",
                    i18N,
                    closeAction = ButtonAction {
                        // Accepting stores an answer, clears the subject and turns
                        // platformSettings on.
                        welcomeMessageAppStateUseCase.setAutoUpload(true)
                        analyticsMessageState.value = MessageDialogType.NONE
                        platformSettings.isEnabled = true
                    },
                    secondaryButton = ButtonModel().apply {
                        setIcon(SensorSpecs.defaultIcon.just())
                        setLabel(i18N.translate(TranslationKey.ANALYTICS_MESSAGE_DIALOG_DECLINE).just())
                        setAction(ButtonAction {
                            // Declining also stores true through setAutoUpload, so either answer
                            // suppresses the analytics dialog afterwards. The accept or decline
                            // choice itself is kept only in platformSettings.isEnabled.
                            welcomeMessageAppStateUseCase.setAutoUpload(true)
                            analyticsMessageState.value = MessageDialogType.NONE
                            platformSettings.isEnabled = false
                        }.just())
                    }
                )
            }
            MessageDialogType.REGISTRATION_WARNING -> {
                DialogFactory.createWelcomeRegisterDialog(
                    "registration_warning_dialog",
                    i18N,
                    ButtonAction {
                        // Both registration dialog actions clear the flag first, so the priority
                        // rule falls back to the welcome or analytics dialog. This action then
                        // opens the registration URL using the action's argument.
                        registrationWarningState.value = false
                        navigator.openLink(it, AppConfig.instance.environment.authUrls.register)
                    },
                    ButtonAction {
                        registrationWarningState.value = false
                    },
                )
            }
        }
    }

    private val loginButton: ButtonModel = ButtonModel().also {
        it.setLabel(i18N.translateLabel(TranslationKey.LOGIN_BUTTON).uppercase(Locale.getDefault()).just())
        it.setAction(ButtonAction {
            // Login opens its URL directly, unlike registerButton, which goes through the
            // registration warning first.
            navigator.openLinkWithTag(it, AppConfig.instance.environment.authUrls.login)
        }.just())
    }

    private val registerButton: ButtonModel = ButtonModel().also {
        it.setLabel(i18N.translateLabel(TranslationKey.REGISTER_BUTTON).uppercase(Locale.getDefault()).just())
        it.setIcon(SensorSpecs.registerIcon.just())
        it.setAction(ButtonAction {
            // Only raises the flag. The registration URL is opened later from the warning dialog's
            // first action.
            registrationWarningState.value = true
        }.just())
    }

    /**
     * Returns the same publisher on each call.
     */
    override fun observeState(): Publisher<ScreenState> = dialogFlow

    /**
     * The contract slots are filled by these widgets: analytics is the login button, screen the
     * title, logger the register button, connectionState the warning icon and resources the
     * warning text.
     */
    override val analytics: ButtonModel
        get() = loginButton

    override val screen: TitledItem
        get() = titleLabel

    override val logger: ButtonModel
        get() = registerButton

    override val connectionState: IconModel
        get() = loginWarningIcon

    override val resources: TextModel
        get() = loginWarningMessage

    /**
     * NONE maps to ScreenState.EMPTY, and each of the other values maps to one dialog in
     * dialogFlow.
     */
    enum class MessageDialogType {
        NONE,
        WELCOME_MESSAGE,
        ANALYTICS,
        REGISTRATION_WARNING
    }
}
