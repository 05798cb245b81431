package start

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.mirego.trikot.bluetooth.e_2
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import monitor.StandInMonitor
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import standin.server.StandInServer

/**
 * The start (`mvn -o test -Dtest=StartApp`): runs the stand-in web service and a stand-in monitor,
 * launches the manifest's launcher activity with the app's own Application under Robolectric,
 * follows it to the screen the app opens, prints that screen's visible texts and saves its
 * screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun startHosts() {
            server = StandInServer.start(0)
            // AppConfig reads the service's address when the Application first uses it.
            System.setProperty("cymetor.baseUrl", server.baseUrl())
            e_2.b.peripherals.add(
                StandInMonitor("Radon monitor", "C0:FF:EE:00:00:01", 2041001, LocalDateTime.now().minusMonths(3),
                    LocalDate.of(2023, 5, 1), LocalDateTime.now(), 80f, listOf())
            )
        }

        @AfterClass
        @JvmStatic
        fun stopHosts() = server.stop()
    }

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        var activity = launch(intent)
        // The launcher hands over to the screen it opens (Welcome while signed out).
        repeat(3) {
            intent = shadowOf(activity).nextStartedActivity ?: return@repeat
            activity = launch(intent)
        }
        val dialog: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        println("Screen: ${activity.javaClass.name}")
        texts(activity.window.decorView).forEach { println("  $it") }
        dialog?.let { texts(it.window!!.decorView).forEach { text -> println("  [dialog] $text") } }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).also { canvas ->
            root.draw(canvas)
            dialog?.window?.decorView?.let { view ->
                canvas.translate((root.width - view.width) / 2f, (root.height - view.height) / 2f)
                view.draw(canvas)
            }
        }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    @Suppress("UNCHECKED_CAST")
    private fun launch(intent: android.content.Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, intent).setup().get()
        // Lets the app's streams, scan and service calls settle on their threads and the main one.
        repeat(30) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return activity
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> listOf()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> listOf()
    }
}
