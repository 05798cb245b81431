package app.data.repository

import testing.await
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.device.graphql.GraphqlMessageRepository
import app.device.graphql.RefreshTokenRepository
import app.model.device.DatasetCollection
import app.models.AuthToken
import app.models.graphql.getSerializer
import app.streams.StorageRepository
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.DateFormatter
import com.cymetor.corentium.android.platform.FileStorage
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import standin.server.StandInServer

/** Messages, their unread count and log out, joined as AppsBootstrap joins them, against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class MessagesTest {
    private val server = StandInServer.start(0)
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/").also {
        AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { killswitchKeys = it }
        AppConfig.dateFormatter = DateFormatter()
    }
    private val localStorage = TokenRepository(storage)
    private val networkFactory = AuthenticationTokenHeaders(localStorage)
    private val requestFactory = AuthenticatedGraphqlPublisherFactory(
        HttpClientFactory(), RefreshTokenRepository(localStorage, HttpClientFactory(), networkFactory)
    )
    private val messagesRepository = GraphqlMessageRepository(
        GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), networkFactory)
    )
    private val tokenStore = TokenStore(localStorage)

    @After
    fun stop() = server.stop()

    @Test
    fun `the unread count counts the messages not read yet`() {
        val token = signIn()
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        server.store().publishMessage("New firmware", "Version 2 is out.")
        openPage(server.store().publishMessage("Welcome", "Hello.").id, token)

        val count = UnreadMessagesUseCase(messagesRepository).getCount().await { it.value != null }
        assertEquals(2, count.value)
    }

    @Test
    fun `the messages list shows the service's messages and marks the ones opened as read`() {
        val token = signIn()
        val first = server.store().publishMessage("Calibration due", "Send your monitor in.")
        server.store().publishMessage("New firmware", "Version 2 is out.")
        openPage(first.id, token)

        val page = PaginatedMessagesRepository(messagesRepository).getPage(1, 20)
            .await { it.value != null }.value as DatasetCollection
        val rows = page.getItems().associateBy { it.title }
        assertEquals(setOf("Calibration due", "New firmware"), rows.keys)
        assertEquals(LocalDate.now().toString(), rows.getValue("New firmware").getDescription())
        assertEquals(true, rows.getValue("Calibration due").hasAttachment)
        assertEquals(false, rows.getValue("New firmware").hasAttachment)
    }

    @Test
    fun `log out removes the token and the sign-in gate's stream turns false`() {
        signIn()
        assertEquals(true, AuthStatusProvider(localStorage).isSyncing().await { true })

        tokenStore.isSettingsEnabled()

        assertEquals(false, AuthStatusProvider(localStorage).isSyncing().await { true })
        assertEquals(AuthToken.empty, tokenStore.getSettings().await { true })
    }

    /** Signs in through the login page and stores the cookie's tokens as the sign-in screen does. */
    private fun signIn(): AuthToken {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        val token = AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
        tokenStore.saveSettings(token)
        tokenStore.getSettings().await { it == token }
        return token
    }

    /** Opens a message's page with the token cookie, as the messages screen's web view does. */
    private fun openPage(id: String, token: AuthToken) {
        val connection = URL("${server.baseUrl()}/messages/$id").openConnection() as HttpURLConnection
        connection.setRequestProperty("Cookie", "accessToken:${token.accessToken},refreshToken:${token.refreshToken}")
        assertEquals(200, connection.responseCode)
    }
}
