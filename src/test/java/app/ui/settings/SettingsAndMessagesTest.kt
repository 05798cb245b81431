/*
 * Builds the settings and message-list presenters over the fixture's server, tokens and storage,
 * and checks what they show after the server's store changes. Both presenters share one
 * GraphqlMessageRepository and one TokenStore over the fixture's tokens. The message test binds
 * the real row layout to the listed item and clicks the nearest clickable ancestor of its title.
 * It then fetches the opened page with the presenter's cookie text, calls retry, and waits for the
 * item to show as read.
 */
package app.ui.settings

import testing.ServicesFixture
import testing.await
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.Platform
import app.config.AppConfig
import app.data.repository.AuthStatusProvider
import app.data.repository.PaginatedMessagesRepository
import app.data.repository.TokenStore
import app.data.repository.UnreadMessagesUseCase
import app.device.graphql.GraphqlMessageRepository
import app.message.item.MessageItem
import app.models.AuthToken
import app.screens.main.impl.MainScreenPresenter
import app.ui.LifecycleOwnerWrapper
import app.ui.settings.impl.SettingsViewModelImpl
import com.cymetor.corentium.android.databinding.DateSectionBinding
import com.cymetor.pro.android.R
import com.cymetor.corentium.android.platform.DateFormatter
import com.mirego.trikot.http.l.a_2
import com.mirego.trikot.streams.reactive.m
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.i18n.DefaultI18N

/** The settings and messages presenters, given the services as DefaultNavigationFactory and AppsBootstrap join them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndMessagesTest : ServicesFixture() {
    /**
     * Declared above the properties, so it runs before the repository and the settings presenter
     * are built.
     */
    init {
        // As App sets it at the start.
        AppConfig.dateFormatter = DateFormatter()
    }

    /**
     * Moved straight to RESUMED and never moved on, so the row bound to it sees a resumed owner
     * for the whole test.
     */
    private val owner = object : LifecycleOwner {
        val registry = LifecycleRegistry(this)
        override val lifecycle: Lifecycle get() = registry
    }.apply { registry.currentState = Lifecycle.State.RESUMED }
    private val messagesRepository = GraphqlMessageRepository(graphql())
    private val tokenStore = TokenStore(tokens)
    private val settings = SettingsViewModelImpl(
        tokenStore, UnreadMessagesUseCase(messagesRepository), AppConfig.instance.environment, m.b(a_2.WIFI), DefaultI18N
    )

    @Test
    fun `settings show the version and the unread count from the service`() {
        signIn()
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        server.store().publishMessage("New firmware", "Version 2 is out.")

        // Two published messages, both unread, give a banner text of 2.
        assertEquals("2", settings.statusBanner.text.await { true })
        assertEquals(false, settings.statusBanner.hidden.await { true })
        // The version text is the environment's base URL followed by a fixed name in parentheses.
        assertEquals("${server.baseUrl()} (cymetor-pro-android)", settings.versionText.text.await { true })
    }

    @Test
    fun `log out from settings removes the token and the sign-in gate's stream turns false`() {
        signIn()

        settings.logoutButton.action.await { true }.execute(null)

        // A fresh AuthStatusProvider over the same tokens reads false, so logout cleared the
        // shared token repository itself.
        assertEquals(false, AuthStatusProvider(tokens).isSyncing().await { true })
        assertEquals(AuthToken.empty, tokenStore.getSettings().await { true })
    }

    @Test
    fun `a message tapped on its row opens its page, and back closes it and reloads the list with it read`() {
        signIn()
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        val messages = MainScreenPresenter(
            PaginatedMessagesRepository(messagesRepository), tokenStore, Platform.current(), m.b(a_2.WIFI), DefaultI18N
        )
        // single() fails unless exactly one message is listed.
        val unread = messages.items.await { it.isNotEmpty() }.single() as MessageItem
        assertEquals("Calibration due", unread.title.text.await { true })
        assertEquals(false, unread.badge.hidden.await { true })

        // Tapped where its title shows: the row around the texts takes the tap.
        val row = DataBindingUtil.inflate<DateSectionBinding>(LayoutInflater.from(RuntimeEnvironment.getApplication()), R.layout.item_message, null, false)
        row.setState(LifecycleOwnerWrapper(owner))
        row.setViewModel(unread)
        row.executePendingBindings()
        // executePendingBindings applies the bindings now, and idling the main looper runs
        // whatever they posted before the click.
        shadowOf(Looper.getMainLooper()).idle()
        // Walks up from the title view through its parents and clicks the first view that has a
        // click listener. first() fails if none has one.
        generateSequence<View>(row.thirdText) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val page = messages.message.await { true }
        assertEquals(true, messages.isLoading.await { true })
        // The web view loads the page with the token cookie.
        val connection = URL(page).openConnection() as HttpURLConnection
        // The presenter's titleText is sent as the Cookie header, and the page body must contain
        // the message text.
        connection.setRequestProperty("Cookie", messages.titleText.await { true })
        assertTrue(connection.inputStream.reader().readText().contains("Send your monitor in."))

        // Called where back would close the page. Afterwards isLoading reads false and the list is
        // read again.
        messages.retry()

        assertEquals(false, messages.isLoading.await { true })
        // The list is read again (first as the service's answer was kept, then as it is now).
        messages.items.await { (it.single() as MessageItem).badge.hidden.await { true } }
    }
}
