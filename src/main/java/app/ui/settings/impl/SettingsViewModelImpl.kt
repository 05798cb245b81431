package app.ui.settings.impl

import app.config.AppConfig
import app.config.ClientConfig
import app.api.CountApi
import app.api.SettingsApi
import app.dialog.DialogFactory
import app.sensors.ImageAsset
import app.streams.CounterPublisher
import app.translation.TranslationKey
import app.devices.view.item.impl.OnboardingVideoViewModel
import app.ui.settings.SettingsViewModel
import app.state.ScreenState
import com.mirego.trikot.http.l.a_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import app.i18n.I18N
import app.ui.action.ButtonAction
import app.ui.components.ButtonModel
import core.ui.model.ImageModel
import core.ui.model.ImageValueFactory
import core.ui.model.LabelModel
import org.reactivestreams.Publisher

internal class SettingsViewModelImpl(
    private val manageTokenUseCase: SettingsApi,
    private val unreadMessagesCountUseCase: CountApi,
    buildConfigProvider: ClientConfig,
    connectivityPublisher: Publisher<a_2>,
    private val i18N: I18N
) : SettingsViewModel {

    enum class RedirectDialogState { NONE, REDIRECTION }

    private val syncInProgress = l.a(false)

    private val redirectDialogShown = l.a(false)

    private val unreadCountResult =
        CounterPublisher { unreadMessagesCountUseCase.getCount() }
    private val unreadCount =
        j.h(j.c(unreadCountResult) { it.value })
    private val unreadCountError =
        j.e(unreadCountResult) { it.error }

    override val navigator = SettingsNavigatorDelegate()
    override val headerProvider = LogoHeaderProvider()

    private val redirectDialogState = j.e(redirectDialogShown) {
        when (it) {
            true -> SettingsViewModelImpl.RedirectDialogState.REDIRECTION
            false -> SettingsViewModelImpl.RedirectDialogState.NONE
        }
    }

    private val messageDialog = j.e(redirectDialogState) {
        when (it) {
            SettingsViewModelImpl.RedirectDialogState.NONE -> ScreenState.empty()
            SettingsViewModelImpl.RedirectDialogState.REDIRECTION -> DialogFactory.createSettingsProDialog(
                "redirection_dialog",
                i18N,
                ButtonAction { redirectDialogShown.value = false; navigator.openUrl(AppConfig.instance.redirectUrl) },
                ButtonAction { redirectDialogShown.value = false })
        }
    }

    override val proButton = ButtonModel().apply {
        Y3(
            m.b(
                i18N.d(
                    TranslationKey.SETTINGS_PRO_CYMETOR_BUTTON_TITLE
                ).uppercase()
            )
        )

        T3(
            m.b<ButtonAction>(
                ButtonAction { redirectDialogShown.value = true }
            )
        )
    }

    override val logoutButton = ButtonModel().apply {
        Y3(
            m.b(
                i18N.d(
                    TranslationKey.LOGOUT_BUTTON
                ).uppercase()
            )
        )

        T3(
            m.b<ButtonAction>(
                ButtonAction {
                    manageTokenUseCase.isSettingsEnabled()
                }
            )
        )
    }

    override val helpButton = ButtonModel().apply {
        Y3(
            m.b(
                i18N.d(
                    TranslationKey.HELP_BUTTON
                ).uppercase()
            )
        )

        T3(
            m.b<ButtonAction>(
                ButtonAction { navigator.openUrl(AppConfig.instance.helpUrl) }
            )
        )
    }

    override val developerLogo = ImageModel(
        ImageValueFactory.create(
            image = ImageAsset.MIREGO_LOGO
        )
    )

    override val versionText = LabelModel().apply {
        Y3(m.b<String>(
            "${buildConfigProvider.baseUrl} (${buildConfigProvider.clientId})"
        ))
    }

    override val messagesButton = ButtonModel().apply {
        Y3(
            m.b(
                i18N.d(
                    TranslationKey.SETTINGS_MESSAGES_BUTTON
                ).uppercase()
            )
        )

        W3(
            j.e(unreadCountError) {
                it != null
            }
        )

        T3(
            m.b<ButtonAction>(
                ButtonAction { navigator.openMessages() }
            )
        )
    }

    override val onboardingVideoButton = ButtonModel().apply {
        Y3(
            m.b(
                i18N.c(
                    TranslationKey.ONBOARDING_VIDEO_BUTTON
                ).uppercase()
            )
        )

        b4(
            j.e(connectivityPublisher) {
                when (it) {
                    a_2.NONE -> false
                    else -> true
                }
            }
        )

        T3(
            m.b<ButtonAction>(
                ButtonAction { syncInProgress.value = true }
            )
        )
    }

    override val statusBanner = LabelModel().apply {
        Y3(
            j.e(unreadCount) {
                it.toString()
            }
        )

        W3(
            j.e(unreadCountError) {
                it != null
            }
        )
    }

    override val syncItem = OnboardingVideoViewModel(i18N).apply {
        W3(
            j.e(syncInProgress) {
                !it
            }
        )

        icon.T3(
            m.b<ButtonAction>(
                ButtonAction { syncInProgress.value = false }
            )
        )
    }

    override fun observeState() = messageDialog
}
