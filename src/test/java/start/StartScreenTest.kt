/*
 * Runs the app's activities under Robolectric against the service AppFixture starts, with one
 * StandInMonitor in the peripherals list for the whole class. Every activity is built from its
 * intent and then given settle's sleeps and main-looper idles, so streams and service calls finish
 * before views are read. The touch test chains screens: opened takes an activity's next started
 * intent, checks its class, launches it and runs usable, while tap sends a down and an up at a
 * view's centre through its root view. Texts and controls are found by walking shown views depth
 * first.
 */
package start

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.report.configuration.ReportConfigurationNavigationInfo
import app.translation.TranslationKey
import com.cymetor.corentium.android.AppComponent
import com.cymetor.corentium.android.AppModule
import com.cymetor.corentium.android.ui.datasetMetadata.DatasetMetadataActivity
import com.cymetor.corentium.android.ui.device.DeviceActivity
import com.cymetor.corentium.android.ui.deviceInfos.DeviceInfosActivity
import com.cymetor.corentium.android.ui.devices.DevicesActivity
import com.cymetor.corentium.android.ui.login.AuthenticationActivity
import com.cymetor.corentium.android.ui.messages.MessagesActivity
import com.cymetor.corentium.android.ui.settings.SettingsActivity
import com.cymetor.corentium.android.ui.welcome.WelcomeActivity
import com.cymetor.pro.android.R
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import shared.analytics.Analytics
import shared.i18n.DefaultI18N
import standin.server.Store
import testing.AppFixture
import testing.await

/** The start as the manifest's Application and launcher run it: the sign-in gate, the dashboard, the analytics question and the screens a few touches away. */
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
            // The same object is removed in outOfRange, so the list is back as it was after the
            // class.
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
        // With no token stored, the dashboard starts WelcomeActivity and finishes itself, which
        // the two asserts check.
        val dashboard = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        settle()

        assertEquals(WelcomeActivity::class.java.name, shadowOf(dashboard).nextStartedActivity.component!!.className)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun `signed in, the dashboard lists the nearby monitor and the devices the service owns`() {
        // Device 2041001 has the monitor's serial and confirmed ownership; 2041002 has no
        // confirmation and is expected under the pending header.
        val user = signIn()
        user.company.devices["2041001"] = Store.Device().apply {
            serialNumber = "2041001"; name = "Radon monitor"; insertedAt = Instant.now(); ownershipConfirmedAt = Instant.now()
        }
        user.company.devices["2041002"] = Store.Device().apply {
            serialNumber = "2041002"; name = "Basement monitor"; insertedAt = Instant.now()
        }

        val dashboard = Robolectric.buildActivity(DevicesActivity::class.java).setup().get()
        // Headers are compared in uppercase, as the test expects the dashboard to show them.
        val inRange = DefaultI18N.translate(TranslationKey.DEVICES_VIEW_IN_RANGE).uppercase()
        val pending = DefaultI18N.translate(TranslationKey.DEVICES_VIEW_PENDING).uppercase()
        val texts = awaitTexts(dashboard.window.decorView, listOf(inRange, "2041001", pending, "2041002"))

        // Only order is checked: each header comes before its serial somewhere in the walk, not
        // directly before it.
        assertTrue(texts.toString(), texts.indexOf(pending) < texts.indexOf("2041002"))
        assertTrue(texts.toString(), texts.indexOf(inRange) < texts.indexOf("2041001"))
        // Signed in, the dashboard starts no other screen.
        assertEquals(null, shadowOf(dashboard).nextStartedActivity)
    }

    @Test
    fun `after Decline on Welcome's analytics question, no presenter's event is recorded`() {
        val welcome = AppComponent.get().welcome()
        // The report-configuration page hands its analytics events to its screen's presenter.
        val configuration = AppModule.instance().reportConfigurationViewModel(
            ReportConfigurationNavigationInfo("Basement", "Radon monitor", "2041001", "2024-03-01T12:00:00Z")
        )
        // The same event is posted before and after the decline; the first time it records one
        // event named reportConfigurationStart.
        val pageEvent = """{"event":"reportConfiguration","reportConfigurationAction":"start"}"""
        // Analytics.events is shared across tests, so it is cleared before counting.
        Analytics.events.clear()
        configuration.setDate(pageEvent)
        assertEquals(listOf("reportConfigurationStart"), Analytics.events.map { it.first })
        try {
            // Running the welcome dialog's first action brings up the analytics question.
            welcome.observeState().await { it.id == "welcome_message_info_dialog" }.actions.first().action.await { true }.execute(null)
            // Decline is the question's second action.
            welcome.observeState().await { it.id == "analytics_message_info_dialog" }.actions[1].action.await { true }.execute(null)
            configuration.setDate(pageEvent)

            // The list is unchanged, so the second setDate recorded nothing.
            assertEquals(listOf("reportConfigurationStart"), Analytics.events.map { it.first })
        } finally {
            // Turning Analytics.isEnabled back on in finally keeps later tests in the same process
            // recording events even if an assert here fails.
            Analytics.isEnabled = true
        }
    }

    /**
     * The ways in from the start, followed by touch on a phone of 360 by 740 dp: every control on each
     * screen reached has a size and lies on the screen, and each tap opens what the control leads to.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h740dp")
    fun `each screen within three touches of the start is usable by touch`() {
        val welcome = opened(launch(launcher()), WelcomeActivity::class.java)
        // The two dialogs are answered in order, each button looked up on the latest showing
        // dialog and checked by usable first.
        tap(dialogButton("DONE"))
        tap(dialogButton("ACCEPT"))
        tap(welcome.findViewById(R.id.bound_1))
        opened(welcome, AuthenticationActivity::class.java)

        // As the sign-in page leaves the user, the launcher opens the dashboard.
        signIn().company.devices["2041001"] = Store.Device().apply {
            serialNumber = "2041001"; name = "Radon monitor"; insertedAt = Instant.now(); ownershipConfirmedAt = Instant.now()
        }
        // A fresh launcher intent, now with a token stored, is expected to reach the dashboard.
        val dashboard = launch(launcher())
        // waitFor retries the lookup, idling the main looper between tries, for up to 30 s.
        val row = waitFor("the monitor's row") { text(dashboard, "Radon monitor") }
        usable(dashboard.window.decorView)
        tap(row)
        val device = opened(dashboard, DeviceActivity::class.java)
        tap(waitFor("the start button") { text(device, "START TEST") })
        opened(device, DatasetMetadataActivity::class.java)
        // The device screen's R.id.bound_3 must lead to DeviceInfosActivity, read from the device
        // screen's next started intent.
        tap(device.findViewById(R.id.bound_3))
        opened(device, DeviceInfosActivity::class.java)

        // The dashboard's own R.id.bound_3 must lead to SettingsActivity, so the same id is
        // checked per screen.
        tap(dashboard.findViewById(R.id.bound_3))
        val settings = opened(dashboard, SettingsActivity::class.java)
        // The !! fails the test if no shown text reads MESSAGES.
        tap(text(settings, "MESSAGES")!!)
        opened(settings, MessagesActivity::class.java)
    }

    private fun launcher(): Intent = RuntimeEnvironment.getApplication().let { it.packageManager.getLaunchIntentForPackage(it.packageName)!! }

    /** The screen [from] opened last, once it is of [type], checked as [usable]. */
    private fun opened(from: Activity, type: Class<out Activity>): Activity {
        // nextStartedActivity removes the intent it returns; with none it is null and the assert
        // fails on a null class name.
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent?.component?.className)
        return launch(intent).also { usable(it.window.decorView) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: Intent): Activity {
        // setup takes the activity through create, start and resume and makes its window visible
        // before settle runs.
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        settle()
        return activity
    }

    private fun dialogButton(word: String): View {
        val dialog = ShadowDialog.getLatestDialog()
        // Fails with the word in the message when no dialog is showing, before the !! below could
        // throw.
        assertTrue("no dialog for $word", dialog?.isShowing == true)
        usable(dialog.window!!.decorView)
        // The match ignores case, so DONE also finds a button labelled Done.
        return find(dialog.window!!.decorView) { it is Button && it.text.toString().equals(word, true) }!!
    }

    private fun text(activity: Activity, text: String) = find(activity.window.decorView) { it is TextView && it.text.toString() == text }

    /**
     * Depth first and first match wins; a hidden view cuts off its whole subtree, so nothing under
     * a hidden parent is ever found.
     */
    private fun find(view: View, matches: (View) -> Boolean): View? = when {
        !view.isShown -> null
        matches(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), matches) }
        else -> null
    }

    /** A finger's tap at the middle of [view], as the window hands it on. */
    private fun tap(view: View) {
        assertTrue("${name(view)} is not shown", view.isShown)
        // Window coordinates match what the root view's dispatchTouchEvent expects; a 100 by 40
        // view at (20, 300) is tapped at (70, 320).
        val place = IntArray(2).also { view.getLocationInWindow(it) }
        val x = place[0] + view.width / 2f
        val y = place[1] + view.height / 2f
        val time = SystemClock.uptimeMillis()
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up lands on the same point 50 ms after the down.
        view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Every shown control or text has a size and lies on the screen, or in the list or scroll view that holds it. */
    private fun usable(root: View) {
        // The screen is the root's size, so for a dialog it is the dialog window rather than the
        // phone.
        val screen = Rect(0, 0, root.width, root.height)
        fun check(view: View, inScroll: Boolean) {
            if (!view.isShown) return
            // Blank TextViews are not counted as controls, so empty labels may be 0 px.
            val control = view is Button || view is EditText || view is CompoundButton || view is ImageButton ||
                (view is TextView && view.text.isNotBlank())
            if (control) {
                val place = IntArray(2).also { view.getLocationInWindow(it) }
                val bounds = Rect(place[0], place[1], place[0] + view.width, place[1] + view.height)
                assertTrue("${name(view)} is 0 px: $bounds", view.width > 0 && view.height > 0)
                assertTrue("${name(view)} leaves the screen: $bounds", bounds.left >= 0 && bounds.right <= screen.right)
                // Horizontal bounds are checked everywhere, vertical bounds only outside scrolling
                // containers, where rows may lie below the fold.
                assertTrue("${name(view)} leaves the screen: $bounds", inScroll || (bounds.top >= 0 && bounds.bottom <= screen.bottom))
            }
            if (view is ViewGroup) {
                // inScroll is passed down with or, so every descendant of a scrolling container
                // counts as scrolled.
                val scrolls = view is ScrollView || view is NestedScrollView || view is RecyclerView || view is AbsListView
                (0 until view.childCount).forEach { check(view.getChildAt(it), inScroll || scrolls) }
            }
        }
        check(root, false)
    }

    private fun name(view: View) = "${view.javaClass.simpleName} ${(view as? TextView)?.text ?: ""} in ${view.context.javaClass.simpleName}"

    /** Lets the app's streams, scan and service calls settle on their threads and the main one. */
    private fun settle() = repeat(30) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The visible texts once they hold all the expected ones (20 s at most). */
    private fun awaitTexts(view: View, expected: List<String>): List<String> {
        // 20,000,000,000 ns is the 20 s limit.
        val end = System.nanoTime() + 20_000_000_000L
        while (true) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
            val texts = texts(view)
            // containsAll ignores order and repeats; callers check order themselves.
            if (texts.containsAll(expected)) return texts
            // The deadline is checked only after a failed look, so at least one look always runs.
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
