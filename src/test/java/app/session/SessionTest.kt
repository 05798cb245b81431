/*
 * Runs the sign-in session against a local HTTP server started on port 0, with storage in a fresh
 * temporary directory that is installed into the global AppConfig before any repository is built.
 * The token repository is the shared state: the cookie manager writes it, and the sign-in stream,
 * the analytics binder and every GraphQL source read it. signInPage asks for the login answer
 * without following its redirect. signIn parses that cookie into an AuthToken, waits until it is
 * stored as valid, then signs the same user in on the server's store so tests can attach devices
 * to it. The server is stopped after each test.
 */
package app.session

import testing.await
import app.analytics.UserSessionBinder
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.cookies.Callback
import app.cookies.impl.CookieManagerImpl
import app.data.repository.AuthStatusProvider
import app.data.repository.RemoteDeviceDeleter
import app.data.repository.TokenStore
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.GraphqlDevicesRepository
import app.device.graphql.RefreshTokenRepository
import app.device.graphql.UserDataSource
import app.models.AuthToken
import app.models.SessionCookie
import app.models.graphql.getSerializer
import app.presentation.connectivity.impl.ConnectivityProviderImpl
import app.streams.StorageRepository
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.FileStorage
import com.mirego.trikot.streams.reactive.l
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.Instant
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.analytics.Analytics
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import standin.server.StandInServer
import standin.server.Store

/** The session as AppsBootstrap joins it: sign-in cookie, signed-in state, analytics identity, device ownership. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    /**
     * Started on port 0, so every URL below comes from baseUrl() rather than a fixed port.
     */
    private val server = StandInServer.start(0)
    /**
     * AppConfig is set inside also, so it already points at this server and storage when the
     * fields below are initialized, in declaration order.
     */
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { storage = it } }
    private val tokens = TokenRepository(storage)
    private val tokenStore = TokenStore(tokens)
    /**
     * Derived from the stored token through AuthStatusProvider. The first test needs it to read
     * false before any cookie arrives and true afterwards.
     */
    private val signedIn = ConnectivityProviderImpl(AuthStatusProvider(tokens)).observeConnected()
    private val headers = AuthenticationTokenHeaders(tokens)
    /**
     * Shared by every GraphQL source the tests build, so all of them take their headers from the
     * same token repository.
     */
    private val requestFactory =
        AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), RefreshTokenRepository(tokens, HttpClientFactory(), headers))

    /**
     * Kept as fields so the latch and its callback stay reachable through every wait in the test.
     */
    private val updated = CountDownLatch(1)
    private val callback = object : Callback { override fun onUpdate() = updated.countDown() }

    @After
    fun stop() = server.stop()

    @Test
    fun `the sign-in page's cookie becomes the stored token, and the user counts as signed in`() {
        // Before any cookie is offered, the sign-in stream reads false.
        assertEquals(false, signedIn.await { true })
        val cookies = CookieManagerImpl(tokenStore)
        // The holder keeps its callback weakly, as it keeps the activity: the test holds it.
        cookies.callback.set(callback)

        val (appUrl, cookie) = signInPage()
        // The cookie is offered for the login URL first and then for the page the login redirects
        // to. Only after both does the test wait for the callback and a valid stored token.
        cookies.updateCookies(server.baseUrl() + "/login", listOf(cookie))
        cookies.updateCookies(appUrl, listOf(cookie))

        assertTrue(updated.await(20, TimeUnit.SECONDS))
        val token = tokens.observeSelection().await { it.isValid }
        // The cookie value has the form accessToken:<a>,refreshToken:<r>. Rebuilding that string
        // from the stored token checks that both halves were stored unchanged.
        assertEquals(cookie.value, "accessToken:${token.accessToken},refreshToken:${token.refreshToken}")
        // Waits for the stream to turn true now that a valid token is stored.
        signedIn.await { it }
    }

    @Test
    fun `the signed-in user is the analytics identity`() {
        val user = signIn()

        // The binder is built and not kept. The condition below is polled because the identity may
        // be set after construction returns.
        UserSessionBinder(UserDataSource(graphql()), tokens)

        awaitTrue { Analytics.userId == user.id }
        assertEquals(user.name, Analytics.userProperties["userName"])
    }

    @Test
    fun `confirming a pending device's ownership reaches the service and invalidates the device list`() {
        val user = signIn()
        // Added straight to the server store's company without an ownership confirmation, so
        // removeDevice finds a pending device to confirm.
        user.company.devices["2041001"] = Store.Device().apply {
            serialNumber = "2041001"
            name = "Radon monitor"
            insertedAt = Instant.now()
        }
        // The same value is handed to both the ConnectedRepository and the devices repository. The
        // test waits for it to turn true after the removal.
        val invalidate = l.a.a(false)
        val devices = GraphqlDevicesRepository(ConnectedRepository(graphql(), invalidate), invalidate)

        RemoteDeviceDeleter(devices, GraphqlDeviceRepository(graphql(), requestFactory, headers)).removeDevice("2041001")

        // Polled because the confirmation reaches the server's store from another thread. getValue
        // throws if the device entry is gone.
        awaitTrue { user.company.devices.getValue("2041001").ownershipConfirmedAt != null }
        invalidate.await { it }
    }

    @Test
    fun `after a sign-in while the app runs, the device list is the service's, not the signed-out answer`() {
        val devices = GraphqlDevicesRepository(ConnectedRepository(graphql(), l.a.a(false)), l.a.a(false))
        // Read before any sign-in, so once loading ends the data is the signed-out answer: null.
        assertEquals(null, devices.getDevices().await { !it.isLoading }.data)
        // The device is added only after sign-in, so the second read must go to the service again
        // rather than repeat the earlier null.
        signIn().company.devices["2041001"] = Store.Device().apply { serialNumber = "2041001"; name = serialNumber; insertedAt = Instant.now() }

        assertEquals(listOf("2041001"), devices.getDevices().await { !it.isLoading }.data?.map { it.serialNumber })
    }

    /**
     * Each call builds a new source over the same request factory, storage and headers, so sources
     * in one test share tokens and stored answers.
     */
    private fun graphql() = GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers)

    /** The sign-in page's answer: the page it redirects to and its token cookie. */
    private fun signInPage(): Pair<String, SessionCookie> {
        val connection = URL(server.baseUrl() + StandInServer.LOGIN_PATH + "?email=pro@example.com").openConnection() as HttpURLConnection
        // Must be set before the first getHeaderField, which is what connects. Otherwise the
        // headers would be those of the page redirected to.
        connection.instanceFollowRedirects = false
        // HttpCookie.parse returns a list, and single() fails the test unless the header holds
        // exactly one cookie.
        val cookie = java.net.HttpCookie.parse(connection.getHeaderField("Set-Cookie")).single()
        // Location is joined to baseUrl, so it is expected to be a path.
        return server.baseUrl() + connection.getHeaderField("Location") to SessionCookie(cookie.name, cookie.value)
    }

    private fun signIn(): Store.User {
        val (_, cookie) = signInPage()
        // Splits "accessToken:a,refreshToken:b" into {accessToken=a, refreshToken=b}. A value that
        // itself held ':' or ',' would be cut at that character.
        val pairs = cookie.value.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        tokens.setSelection(AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken")))
        // Waits until the stored token reads as valid before the server-side sign-in, so requests
        // made afterwards carry it.
        tokens.observeSelection().await { it.isValid }
        // Returns the server's own record of the same user, so tests can add devices to it or
        // compare its id and name.
        return server.store().signIn("pro@example.com", null, null)
    }

    /**
     * Polls every 50 ms for up to 20 seconds, using the nanoTime clock, and throws AssertionError
     * once the deadline passes with the condition still false.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(20)
        while (!condition()) {
            if (System.nanoTime() > until) throw AssertionError("not in time")
            Thread.sleep(50)
        }
    }
}
