package app.ui.settings

import testing.await
import app.Platform
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.data.repository.AuthStatusProvider
import app.data.repository.PaginatedMessagesRepository
import app.data.repository.TokenStore
import app.data.repository.UnreadMessagesUseCase
import app.device.graphql.GraphqlMessageRepository
import app.device.graphql.RefreshTokenRepository
import app.message.item.MessageItem
import app.models.AuthToken
import app.models.graphql.getSerializer
import app.screens.main.impl.MainScreenPresenter
import app.streams.StorageRepository
import app.ui.settings.impl.SettingsViewModelImpl
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.DateFormatter
import com.cymetor.corentium.android.platform.FileStorage
import com.mirego.trikot.http.l.a_2
import com.mirego.trikot.streams.reactive.m
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import shared.i18n.DefaultI18N
import standin.server.StandInServer

/** The settings and messages presenters, given the services as DefaultNavigationFactory and AppsBootstrap join them. */
@RunWith(RobolectricTestRunner::class)
class SettingsAndMessagesTest {
    private val server = StandInServer.start(0)
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/").also {
        AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { killswitchKeys = it }
        AppConfig.dateFormatter = DateFormatter()
    }
    private val localStorage = TokenRepository(storage)
    private val networkFactory = AuthenticationTokenHeaders(localStorage)
    private val messagesRepository = GraphqlMessageRepository(
        GraphqlDataSource(
            AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), RefreshTokenRepository(localStorage, HttpClientFactory(), networkFactory)),
            StorageRepository(storage, getSerializer()),
            networkFactory
        )
    )
    private val tokenStore = TokenStore(localStorage)
    private val settings = SettingsViewModelImpl(
        tokenStore, UnreadMessagesUseCase(messagesRepository), AppConfig.instance.environment, m.b(a_2.WIFI), DefaultI18N
    )

    @After
    fun stop() = server.stop()

    @Test
    fun `settings show the version and the unread count from the service`() {
        signIn()
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        server.store().publishMessage("New firmware", "Version 2 is out.")

        assertEquals("2", settings.statusBanner.text.await { it == "2" })
        assertEquals(false, settings.statusBanner.hidden.await { true })
        assertEquals("${server.baseUrl()} (cymetor-pro-android)", settings.versionText.text.await { true })
    }

    @Test
    fun `log out from settings removes the token and the sign-in gate's stream turns false`() {
        signIn()

        settings.logoutButton.action.await { true }.execute(null)

        assertEquals(false, AuthStatusProvider(localStorage).isSyncing().await { true })
        assertEquals(AuthToken.empty, tokenStore.getSettings().await { true })
    }

    @Test
    fun `a tapped message opens its page, and back closes it and reloads the list with it read`() {
        signIn()
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        val messages = MainScreenPresenter(
            PaginatedMessagesRepository(messagesRepository), tokenStore, Platform.current(), m.b(a_2.WIFI), DefaultI18N
        )
        val unread = messages.items.await { it.isNotEmpty() }.single() as MessageItem
        assertEquals("Calibration due", unread.title.text.await { true })
        assertEquals(false, unread.badge.hidden.await { true })

        unread.action.await { true }.execute(null)
        val page = messages.message.await { true }
        assertEquals(true, messages.isLoading.await { true })
        // The web view loads the page with the token cookie.
        val connection = URL(page).openConnection() as HttpURLConnection
        connection.setRequestProperty("Cookie", messages.titleText.await { true })
        assertTrue(connection.inputStream.reader().readText().contains("Send your monitor in."))

        messages.retry()

        assertEquals(false, messages.isLoading.await { true })
        // The list is read again (first as the service's answer was kept, then as it is now).
        messages.items.await { (it.single() as MessageItem).badge.hidden.await { true } }
    }

    /** Signs in through the login page and stores the cookie's tokens as the sign-in screen does. */
    private fun signIn() {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        val token = AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
        tokenStore.saveSettings(token)
        tokenStore.getSettings().await { it == token }
    }
}
