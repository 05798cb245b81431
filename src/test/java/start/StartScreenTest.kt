package start

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.report.configuration.ReportConfigurationNavigationInfo
import app.translation.TranslationKey
import com.cymetor.corentium.android.AppComponent
import com.cymetor.corentium.android.AppModule
import com.cymetor.corentium.android.ui.devices.DevicesActivity
import com.cymetor.corentium.android.ui.welcome.WelcomeActivity
import com.mirego.trikot.bluetooth.e_2
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import monitor.StandInMonitor
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.analytics.Analytics
import shared.i18n.DefaultI18N
import standin.server.Store
import testing.AppFixture
import testing.await

/** The start as the manifest's Application and launcher run it: the sign-in gate, the dashboard and the analytics question. */
@RunWith(RobolectricTestRunner::class)
class StartScreenTest : AppFixture() {
    companion object {
        private val monitor = StandInMonitor(
            "Radon monitor", "C0:FF:EE:00:00:01", 2041001, LocalDateTime.now().minusMonths(3),
            LocalDate.of(2023, 5, 1), LocalDateTime.now(), 80f, listOf(),
        )

        @BeforeClass
        @JvmStatic
        fun inRange() {
            e_2.b.peripherals += monitor
        }

        @AfterClass
        @JvmStatic
        fun outOfRange() {
            e_2.b.peripherals -= monitor
        }
    }

    @Test
    fun `signed out, the launcher opens Welcome and closes`() {
        val dashboard = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        settle()

        assertEquals(WelcomeActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun `signed in, the dashboard lists the nearby monitor and the devices the service owns`() {
        val user = signIn()
        user.company.devices["2041001"] = Store.Device().apply {
            serialNumber = "2041001"; name = "Radon monitor"; insertedAt = Instant.now(); ownershipConfirmedAt = Instant.now()
        }
        user.company.devices["2041002"] = Store.Device().apply {
            serialNumber = "2041002"; name = "Basement monitor"; insertedAt = Instant.now()
        }

        val dashboard = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        val inRange = DefaultI18N.translate(TranslationKey.DEVICES_VIEW_IN_RANGE).uppercase()
        val pending = DefaultI18N.translate(TranslationKey.DEVICES_VIEW_PENDING).uppercase()
        val texts = awaitTexts(dashboard.window.decorView, listOf(inRange, "2041001", pending, "2041002"))

        assertTrue(texts.toString(), texts.indexOf(pending) < texts.indexOf("2041002"))
        assertTrue(texts.toString(), texts.indexOf(inRange) < texts.indexOf("2041001"))
        assertEquals(null, shadowOf(dashboard).nextStartedActivity)
    }

    @Test
    fun `after Decline on Welcome's analytics question, no presenter's event is recorded`() {
        val welcome = AppComponent.get().welcome()
        // The report-configuration page hands its analytics events to its screen's presenter.
        val configuration = AppModule.instance().reportConfigurationViewModel(
            ReportConfigurationNavigationInfo("Basement", "Radon monitor", "2041001", "2024-03-01T12:00:00Z")
        )
        val pageEvent = """{"event":"reportConfiguration","reportConfigurationAction":"start"}"""
        Analytics.events.clear()
        configuration.setDate(pageEvent)
        assertEquals(listOf("reportConfigurationStart"), Analytics.events.map { it.first })
        try {
            welcome.observeState().await { it.id == "welcome_message_info_dialog" }.actions.first().action.await { true }.execute(null)
            // Decline is the question's second action.
            welcome.observeState().await { it.id == "analytics_message_info_dialog" }.actions[1].action.await { true }.execute(null)
            configuration.setDate(pageEvent)

            assertEquals(listOf("reportConfigurationStart"), Analytics.events.map { it.first })
        } finally {
            Analytics.isEnabled = true
        }
    }

    /** Lets the app's streams, scan and service calls settle on their threads and the main one. */
    private fun settle() = repeat(30) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The visible texts once they hold all the expected ones (20 s at most). */
    private fun awaitTexts(view: View, expected: List<String>): List<String> {
        val end = System.nanoTime() + 20_000_000_000L
        while (true) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            val texts = texts(view)
            if (texts.containsAll(expected)) return texts
            if (System.nanoTime() > end) throw AssertionError("not shown in time: $expected; shown: $texts")
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> listOf()
    }
}
