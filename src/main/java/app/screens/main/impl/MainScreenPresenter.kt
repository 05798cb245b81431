package app.screens.main.impl

import app.Platform
import app.api.DevicePageApi
import app.api.SettingsApi
import app.config.AppConfig
import app.dialog.DialogFactory
import app.i18n.I18N
import app.message.item.impl.PresenterMessageItem
import app.models.AuthToken
import app.presentation.StateHolder
import app.screen.Listener
import app.screen.ScreenPresenter
import app.state.ScreenState
import app.streams.CounterPublisher
import app.streams.combine
import app.translation.TranslationKey
import app.ui.Item
import app.ui.action.ButtonAction
import app.ui.components.ButtonModel
import app.ui.forms.DatasetItem
import app.ui.mutable.MutableLabel
import com.mirego.trikot.http.l.a_2
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import org.reactivestreams.Publisher

/**
 * The messages screen: the user's messages page by page, the one tapped shown from its page on the
 * service (with the user's tokens as cookie), an error dialog that reloads or closes the screen.
 */
internal class MainScreenPresenter(
    private val messagesRepository: DevicePageApi,
    manageTokenUseCase: SettingsApi,
    platform: Platform,
    connectivityPublisher: Publisher<a_2>,
    private val i18N: I18N
) : ScreenPresenter {

    private val pageCount = l.a(1)

    private val shownMessageId = l.a<String?>(null)

    private val messagesResult =
        CounterPublisher { j.n(pageCount) { messagesRepository.getPage(1, it * PAGE_SIZE) } }
    private val messages = j.h(j.c(messagesResult) { it.value })

    override val callback = ListenerDelegate()

    override val screenId: String = AppConfig.instance.environment.baseUrl

    override val subtitle: String = platform.name

    override val items: Publisher<List<Item>> = j.e(messages) { page ->
        page.getItems().map { message ->
            PresenterMessageItem(message).apply {
                T3(m.b(ButtonAction { shownMessageId.value = message.imageUrl }))
            }
        }
    }

    override val message: Publisher<String> = j.c(shownMessageId) { id -> id?.let { "$screenId/messages/$it" } }

    override val isLoading: Publisher<Boolean> = j.e(shownMessageId) { it != null }

    override val titleText: Publisher<String> = j.e(manageTokenUseCase.getSettings()) { token: AuthToken ->
        "accessToken:" + token.accessToken + ",refreshToken:" + token.refreshToken
    }

    override val tracker = DatasetItem().apply {
        title.Y3(m.b(i18N.c(TranslationKey.MESSAGES_TITLE)))
        footer.Y3(m.b(i18N.c(TranslationKey.MESSAGES_SUBTITLE)))
    }

    override val buttons = MutableLabel().apply {
        Y3(m.b(i18N.c(TranslationKey.MESSAGES_SECTION_TITLE)))
    }

    /**
     * Loads one more page; hidden once every message is listed or while there is no connection.
     */
    override val action = ButtonModel().apply {
        Y3(m.b(i18N.d(TranslationKey.MESSAGES_LOAD_MORE_BUTTON_TITLE).uppercase()))
        W3(j.e(combine(j.e(messages) { it.getItems().size >= (it.getCount() ?: 0) }, connectivityPublisher)) { (all, connectivity) ->
            all || connectivity == a_2.NONE
        })
        T3(m.b(ButtonAction { pageCount.value = (pageCount.value ?: 1) + 1 }))
    }

    /**
     * Closes the shown message and reads the list again, so that its unread marks are current.
     */
    override fun retry() {
        shownMessageId.value = null
        messagesResult.increment()
    }

    override fun observeState() = j.e(messagesResult) {
        when (it.error) {
            null -> ScreenState.empty()
            else -> DialogFactory.createMessagesErrorDialog(
                "messages_error",
                i18N,
                ButtonAction { callback.onReload() },
                ButtonAction { callback.onClose() })
        }
    }

    class ListenerDelegate : StateHolder<Listener>(), Listener {
        override fun onReload() = value!!.onReload()
        override fun onClose() = value!!.onClose()
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
