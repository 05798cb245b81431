package app.report.preview

import android.app.DownloadManager
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.appstates.TokenRepository
import app.config.AppConfig
import app.models.AuthToken
import com.cymetor.corentium.android.ui.reportPreview.ReportPreviewActivity
import com.cymetor.pro.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.Store
import testing.AppFixture

/**
 * The report preview screen and its e-mail form as the configuration screen opens
 * it, with the app's own Application and services over the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class ReportPreviewScreenTest : AppFixture() {
    private val app = RuntimeEnvironment.getApplication()
    private val downloads = app.getSystemService(DownloadManager::class.java)

    /** Signed in, with the report the configuration page has made. */
    @Before
    fun signedInWithReport() {
        val user = server.store().signIn("pro@example.com", "Pro", "Radon Inc.")
        val issued = server.store().issueTokens(user)
        TokenRepository(AppConfig.instance.storage).setSelection(AuthToken(issued[0], issued[1]))
        synchronized(server.store()) {
            user.company.reports["7"] = Store.Report().apply { id = "7"; title = "Basement" }
        }
    }

    /** The preview, opened as the configuration screen opens it, once it has started the PDF's download. */
    private fun preview(): Pair<ReportPreviewActivity, Long> {
        val intent = Intent(app, ReportPreviewActivity::class.java)
            .putExtra("EXTRA_DATASET_NAME", "Basement")
            .putExtra("EXTRA_REPORT_ID", "7")
            .putExtra("EXTRA_DEVICE_SERIAL_NUMBER", "SN100")
            .putExtra("EXTRA_DATASET_DATE", "2024-03-01T12:00:00Z")
        val preview = Robolectric.buildActivity(ReportPreviewActivity::class.java, intent).setup().get()
        until { downloads.query(DownloadManager.Query()).count > 0 }
        val download = downloads.query(DownloadManager.Query()).apply { moveToFirst() }
        return preview to download.getLong(download.getColumnIndexOrThrow(DownloadManager.COLUMN_ID))
    }

    @Test
    fun `SHARE is enabled once the PDF is downloaded`() {
        val (preview, download) = preview()
        val share = preview.findViewById<View>(R.id.share_report_button)
        assertFalse(share.isEnabled)
        val complete = Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, download)

        // The system tells of a download that ended without the file too.
        shadowOf(shadowOf(downloads).getRequest(download)).setStatus(DownloadManager.STATUS_FAILED)
        app.sendBroadcast(complete)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(share.isEnabled)

        shadowOf(shadowOf(downloads).getRequest(download)).setStatus(DownloadManager.STATUS_SUCCESSFUL)
        app.sendBroadcast(complete)
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(share.isEnabled)
    }

    @Test
    fun `the form, opened by a button that shows its pressed colour, sends the e-mail with both switches on, its sending card shown only meanwhile`() {
        val (preview, _) = preview()
        // CONFIGURE EMAIL is white, and pressed takes the off-white its model gives for that state.
        val tint = preview.findViewById<View>(R.id.configure_email_button).backgroundTintList!!
        assertEquals(0xFFF0EFEE.toInt(), tint.getColorForState(intArrayOf(android.R.attr.state_enabled, android.R.attr.state_pressed), 0))
        assertEquals(0xFFFFFFFF.toInt(), tint.getColorForState(intArrayOf(android.R.attr.state_enabled), 0))
        preview.findViewById<View>(R.id.configure_email_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val form = preview.supportFragmentManager.findFragmentById(R.id.email_configuration_fragment)!!.requireView()
        val sending = form.findViewById<View>(R.id.bound_8)
        assertFalse(sending.isShown)
        // The form's header has no button of its own.
        assertFalse(form.findViewById<View>(R.id.button).isShown)

        form.findViewById<EditText>(R.id.recipient_emails_input_text).setText("ann@example.com ")
        // "Include company logo" and "Cc current user".
        form.findViewById<View>(R.id.bound_3).performClick()
        form.findViewById<View>(R.id.bound_5).performClick()
        form.findViewById<View>(R.id.bound_7).performClick()
        assertTrue(sending.isShown)

        until { preview.isFinishing }
        val sent = server.store().emails().last()
        assertEquals(listOf("ann@example.com"), sent.recipients)
        assertEquals(listOf(true, true), listOf(sent.includeCompanyLogo, sent.ccCurrentUser))
    }
}
