/*
 * Drives ReportConfigurationViewModelImpl the way its web page would, against a StandInServer
 * whose address and a temporary FileStorage are placed in AppConfig.instance while the test's
 * fields initialize. The router appends every navigation to routes, so each test asserts the full
 * ordered list of destinations. The presenter is lazy, so it is built on first use, after any
 * signIn has stored tokens in the TokenRepository that its TokenStore wraps. Page requests are
 * made by hand: the presenter's date gives the address, its first datasetNames value the Cookie
 * header, and the response body feeds the presenter's callbacks.
 */
package report.configuration.viewmodel

import testing.await
import app.appstates.TokenRepository
import app.config.AppConfig
import app.data.repository.TokenStore
import app.models.AuthToken
import app.report.configuration.ReportConfigurationNavigationInfo
import app.report.configuration.ReportConfigurationRouter
import com.cymetor.corentium.android.platform.FileStorage
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.Instant
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.preview.navigation.ReportPreviewNavigationInfo
import shared.i18n.DefaultI18N
import standin.server.StandInServer
import standin.server.Store

/** The report-configuration page's bridge calls reach the presenter as DefaultNavigationFactory builds it. */
@RunWith(RobolectricTestRunner::class)
class ReportConfigurationPresenterTest {
    private val server = StandInServer.start(0)
    /**
     * The also block installs AppConfig.instance with this storage during field initialization,
     * before tokens exists and before the lazy presenter reads AppConfig.instance.environment.
     */
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { storage = it } }
    private val tokens = TokenRepository(storage)
    /**
     * Holds ReportPreviewNavigationInfo values for report routes and the strings home and back for
     * the other two, in call order.
     */
    private val routes = mutableListOf<Any>()
    private val router = object : ReportConfigurationRouter {
        override fun navigateToReport(navigationInfo: ReportPreviewNavigationInfo) { routes += navigationInfo }
        override fun navigateToHome() { routes += "home" }
        override fun navigateBack() { routes += "back" }
    }
    // Built when the screen opens, after sign-in, as DefaultNavigationFactory builds it.
    private val presenter by lazy {
        ReportConfigurationViewModelImpl(
            ReportConfigurationNavigationInfo("Basement", "Corentium Pro", "SN100", "2024-03-01T12:00:00Z"),
            TokenStore(tokens),
            DefaultI18N,
            AppConfig.instance.environment
        ).also { it.router.set(router) }
    }

    @After
    fun stop() = server.stop()

    @Test
    fun `the page's completion opens the preview of the report it made`() {
        // issueTokens gives a pair used as access token then refresh token, the order AuthToken
        // takes them.
        val user = server.store().signIn("pro@example.com", "Pro", "Radon Inc.")
        val issued = server.store().issueTokens(user)
        signIn(AuthToken(issued[0], issued[1]))
        // An uploaded dataset for the page to configure.
        val device = Store.Device().apply { serialNumber = "SN100" }
        // The key joins the serial number and the start time, the same two values the navigation
        // info carries.
        device.datasets["SN100-2024-03-01T12:00:00Z"] = Store.Dataset().apply {
            name = "Basement"; startedAt = Instant.parse("2024-03-01T12:00:00Z"); samples = listOf(); this.device = device
        }
        user.company.devices["SN100"] = device

        // What the web view does: the presenter's cookie on its page address, then the form posted.
        val page = URL(presenter.date).openConnection() as HttpURLConnection
        page.requestMethod = "POST"
        page.doOutput = true
        // await with a condition that always holds takes the first value the datasetNames stream
        // emits.
        page.setRequestProperty("Cookie", presenter.datasetNames.await { true })
        page.outputStream.use { it.write("title=Basement".toByteArray()) }
        // The body holds a call to onReportConfigurationCompleted; the text between its opening
        // quote and the closing ');' is what the page would pass back.
        val completed = page.inputStream.reader().readText()
            .substringAfter("onReportConfigurationCompleted('").substringBefore("');")
        // Feeding that text to setDatasetName plays the page's completion callback, which must end
        // in a report route.
        presenter.setDatasetName(completed)

        // single() fails unless exactly one report exists, and its id is what the route must
        // carry.
        val reportId = user.company.reports.keys.single()
        // The expected route keeps the name, serial and start time but carries the new report id
        // where the navigation info had the device model.
        assertEquals(listOf(ReportPreviewNavigationInfo("Basement", reportId, "SN100", "2024-03-01T12:00:00Z")), routes)
    }

    @Test
    fun `cancel on the page goes back`() {
        // No sign-in happens here; the presenter is built with no stored token and still records
        // back.
        presenter.onContinueClicked()

        assertEquals(listOf("back"), routes)
    }

    @Test
    fun `a session error offers to log out, which forgets the stored token and goes home`() {
        // A token the server never issued, so the page request fails.
        signIn(AuthToken("stale", "stale"))
        val page = URL(presenter.date).openConnection() as HttpURLConnection
        page.setRequestProperty("Cookie", presenter.datasetNames.await { true })
        // The activity's web client takes this status for a session error.
        assertEquals(500, page.responseCode)
        presenter.onBackClicked()

        // Blocks until a state with at least one action appears, up to 20 s.
        val dialog = presenter.observeState().await { it.actions.isNotEmpty() }
        // The first action's publisher gives the command; executing it with null runs the logout.
        dialog.actions.first().action.await { true }.execute(null)

        assertEquals(listOf("home"), routes)
        // No stored file name may contain token once the action has run.
        assertTrue(storage.listFiles("").await { true }.none { it.contains("token") })
        // The dialog is gone from state after its action ran.
        assertTrue(presenter.observeState().await { true }.actions.isEmpty())
    }

    /** The tokens stored as the sign-in screen stores them, before the configuration screen opens. */
    private fun signIn(token: AuthToken) {
        tokens.setSelection(token)
        // Waiting until the selection is observed makes the token stored before the lazy presenter
        // first reads it.
        tokens.observeSelection().await { it == token }
    }
}
