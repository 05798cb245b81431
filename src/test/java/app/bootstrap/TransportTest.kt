/*
 * Builds the web-service transport over a StandInServer started for each test. Tokens are kept in
 * a temporary file storage and wrapped in authentication headers, a refresh service and an
 * authenticating GraphQL publisher factory. Every GraphqlDataSource here has its own
 * StorageRepository cache over that storage. Tests sign in through the login page, expire or
 * revoke tokens on the server, and then check how queries, mutations and uploads refresh, retry or
 * fail.
 */
package app.bootstrap

import testing.await
import app.appstates.SampleUploadRepository
import app.appstates.TokenRepository
import app.config.AppConfig
import app.device.graphql.GraphqlDatasetRepository
import app.data.repository.UnreadMessagesUseCase
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.GraphqlMessageRepository
import app.device.graphql.GraphqlSampleUploader
import app.device.graphql.RefreshTokenRepository
import app.device.graphql.UserDataSource
import app.models.AuthToken
import app.models.Comment
import app.models.CustomerMetadata
import app.models.Dataset
import app.models.DatasetMetaData
import app.models.Sample
import app.models.graphql.InvalidTokenHolder
import app.models.graphql.getSerializer
import app.streams.StorageRepository
import app.streams.combinePair
import app.time.IsoTimestamp
import b.a.a.m.headers.AuthenticationTokenHeaders
import b.a.a.m.headers.BearerHeaders
import com.mirego.trikot.streams.reactive.l
import com.cymetor.corentium.android.platform.FileStorage
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import standin.server.StandInServer

/** The app's web-service transport, joined as AppsBootstrap joins it, against the stand-in service. */
@RunWith(RobolectricTestRunner::class)
class TransportTest {
    /**
     * Port 0 lets the system choose a free port; baseUrl() gives the address actually used.
     */
    private val server = StandInServer.start(0)
    /**
     * The also block points AppConfig.instance at this server and this storage, and it must run
     * before the HttpClientFactory() calls below, whose default endpoint reads AppConfig.instance
     * at construction; Kotlin runs these initializers top to bottom.
     */
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { storage = it } }
    private val tokens = TokenRepository(storage)
    private val headers = AuthenticationTokenHeaders(tokens)
    /**
     * The refresh service sends its own requests through a plain HttpClientFactory, not through
     * requestFactory, so a refresh request is not itself wrapped by the authenticating factory.
     */
    private val refreshTokenService = RefreshTokenRepository(tokens, HttpClientFactory(), headers)
    /**
     * Every repository below shares this one factory and refreshTokenService, which the test of
     * several calls meeting one expired token relies on.
     */
    private val requestFactory = AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), refreshTokenService)
    private val users = UserDataSource(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers))
    private val devices = GraphqlDeviceRepository(
        ConnectedRepository(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers), l.a(false)),
        requestFactory,
        headers
    )
    private val uploader = GraphqlSampleUploader(requestFactory, headers, "UTC")
    private val datasets = GraphqlDatasetRepository(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers))
    private val unreadMessages = UnreadMessagesUseCase(
        GraphqlMessageRepository(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers))
    )

    /**
     * Each test has its own server, so it is stopped after every test.
     */
    @After
    fun stop() = server.stop()

    @Test
    fun `calls that meet the expired access token at once each go through after their refresh, and the new token is kept`() {
        val signedIn = signIn()
        // One published message is expected as an unread count of 1 below.
        server.store().publishMessage("Calibration due", "Send your monitor in.")
        // Expiring the tokens after sign-in makes both calls below meet a refused access token at
        // the same time.
        server.store().expireAccessTokens()

        // The await waits until the viewer query has stopped loading and the count stream is not
        // cancelled, then splits the pair.
        val (user, count) = combinePair(users.getDataset(), unreadMessages.getCount()).await { !it.first.isLoading && !it.second.isCancelled }
        assertEquals("pro@example.com", user.data?.profile?.email)
        assertEquals(1, count.value)
        // The stored access token must differ from the signed-in one, which shows the refresh's
        // new token was saved.
        assertNotEquals(signedIn.accessToken, tokens.observeSelection().await { true }.accessToken)
    }

    @Test
    fun `a refused refresh leaves the viewer query without a user`() {
        // The cookie's refresh token is replaced with one the server refuses, so the refresh after
        // expiry fails.
        signIn(refreshToken = "revoked")
        server.store().expireAccessTokens()

        // With the refresh refused the viewer query ends with neither a user nor an error;
        // GraphqlDataSource also keeps such a viewer-less answer out of its cache.
        val user = users.getDataset().await { !it.isLoading }
        assertNull(user.data)
        assertNull(user.error)
    }

    @Test
    fun `a failed mutation reaches the caller as the repository maps its messages`() {
        signIn()
        // No device with serial SN404 exists on the server, so the call fails with the
        // repository's generic message.
        val unknown = devices.getSamplingsForDate("SN404", IsoTimestamp.now()).await { !it.isLoading }
        assertEquals("Request has not succeeded", unknown.error?.message)

        server.store().expireAccessTokens()
        val expired = devices.getSamplingsForDate("SN404", IsoTimestamp.now()).await { !it.isLoading }
        // assertSame requires the very invalidToken instance, not just an equal error.
        assertSame(InvalidTokenHolder.invalidToken, expired.error)
    }

    @Test
    fun `an uploaded dataset is listed for its date once commented`() {
        signIn()
        val startedAt = IsoTimestamp.parse("2024-03-01T12:00:00Z")
        val metadata = DatasetMetaData(customer = CustomerMetadata(name = "Ann Lee"), datasetName = "Basement")
        // 172_800_000 ms is a 48-hour duration.
        val dataset = Dataset(startedAt, metadata, 1, 172_800_000, false, IsoTimestamp.parse("2025-03-01T00:00:00Z"))
        val samples = listOf(Sample(IsoTimestamp.parse("2024-03-01T13:00:00Z"), 41.5f, 20.25f, 10130, 87))
        val created = uploader.uploadSamples("SN100", dataset, samples).await { !it.isLoading }
        assertNull(created.error)
        // The created dataset's externalId is the serial, a dash, then the start timestamp in ISO
        // form.
        assertEquals("SN100-2024-03-01T12:00:00Z", created.data?.externalId)
        // An uploaded dataset without a comment is not listed for its date yet.
        assertEquals(listOf<Any>(), datasets.getDatasetsForDates("SN100", listOf(startedAt)).await { !it.isLoading }.data)

        val comment = uploader.uploadComment("SN100", startedAt, Comment("Closed windows")).await { !it.isLoading }
        assertNull(comment.error)
        // single() fails unless exactly one dataset is listed once the comment is uploaded.
        val listed = datasets.getDatasetsForDates("SN100", listOf(startedAt)).await { !it.isLoading }.data!!.single()
        assertEquals("Closed windows", listed.comment)
        assertEquals("Ann Lee", listed.metadata?.customer?.name)
    }

    @Test
    fun `a sample upload after the access token expired is retried with the refreshed token`() {
        // The upload is sent with AuthenticatedHttpRequestFactory wrapped around plainFactory, and
        // the finally block puts plainFactory back so later tests keep the original.
        val plainFactory = com.mirego.trikot.http.b_2.g.e()
        com.mirego.trikot.http.b_2.g.j(AuthenticatedHttpRequestFactory(plainFactory, refreshTokenService))
        try {
            signIn()
            server.store().expireAccessTokens()
            val samples = listOf(Sample(IsoTimestamp.parse("2024-03-01T13:00:00Z"), 41.5f, 20.25f, 10130, 87))
            val upload = SampleUploadRepository(AppConfig.instance.environment.sampleUploadUrl, BearerHeaders(tokens))
                .uploadDataset("SN100", samples, IsoTimestamp.now()).await { !it.isLoading }
            assertNull(upload.error)
            // Finding the user by the refreshed access token, with one uploaded sample, shows that
            // the retried upload was sent with the new token.
            val user = server.store().userFor(tokens.observeSelection().await { true }.accessToken)
            assertEquals(1, user.company.devices.getValue("SN100").uploadedSamples.size)
        } finally {
            com.mirego.trikot.http.b_2.g.j(plainFactory)
        }
    }

    /** Signs in through the login page and stores the cookie's tokens as the sign-in screen does. */
    private fun signIn(refreshToken: String? = null): AuthToken {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        // Not following redirects keeps the login response itself, which carries the Set-Cookie
        // header.
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        // The cookie value has the form accessToken:A,refreshToken:R and is split on commas, then
        // colons, into a name-to-value map.
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        // A given refreshToken replaces the cookie's, so a test can sign in with a refresh token
        // the server refuses.
        val token = AuthToken(pairs.getValue("accessToken"), refreshToken ?: pairs.getValue("refreshToken"))
        tokens.setSelection(token)
        // Waits until storage emits the new token, so calls made after signIn already send it.
        tokens.observeSelection().await { it == token }
        return token
    }
}
