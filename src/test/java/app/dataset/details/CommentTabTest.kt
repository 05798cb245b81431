/*
 * Drives the comment tab of CyneLiaActivity from the start. A company that owns the monitor is
 * signed in, and a dataset with two samples is saved locally. The screen is then built from the
 * very intent that startCyneLiaActivity sends. A comment, a temporary condition and a camera photo
 * are entered through the views, and FINALIZE is checked twice: first against local storage, then
 * by running the upload screen it starts and reading the server's copy. The last check includes
 * the photo bytes behind the uploaded attachment URL.
 */
package app.dataset.details

import android.Manifest
import android.app.Activity
import android.net.Uri
import android.provider.MediaStore
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.config.AppConfig
import app.data.source.repository.CommentRepositoryImpl
import app.data.source.repository.DatasetRepository
import app.data.source.repository.PhotoRepository
import app.device.source.repository.StoredSamplingRepository
import app.models.Dataset
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.models.RecordKeys
import app.models.Sample
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.time.IsoTimestamp
import com.cymetor.corentium.android.databinding.CommentsBindingBase
import com.cymetor.corentium.android.databinding.CyneLiaBindingBase
import com.cymetor.corentium.android.ui.cyneLia.CommentCyneLiaFragment
import com.cymetor.corentium.android.ui.cyneLia.CyneLiaActivity
import com.cymetor.corentium.android.ui.cyneLia.startCyneLiaActivity
import com.cymetor.corentium.android.ui.syncdatasets.SyncDatasetsActivity
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import javax.imageio.ImageIO
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.server.Store
import testing.AppFixture
import testing.await

/**
 * The review screen's comment tab through its views: CyneLiaActivity as the device
 * screen opens it, with the app's own Application, over the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class CommentTabTest : AppFixture() {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The storage configured by AppFixture, which the screen and the repositories below share.
     */
    private val storage = AppConfig.instance.storage
    private val date = IsoTimestamp.parse("2026-01-10T12:00:00Z")

    @Test
    fun `a typed comment, a ticked condition with its text and a camera photo are stored, and FINALIZE uploads them`() {
        val device = signInWithDevice()
        storeDataset()
        // As the device screen opens it for a dataset's comment.
        val opener = Robolectric.buildActivity(Activity::class.java).setup().get()
        opener.startCyneLiaActivity(CyneLiaNavigationInfo("Monitor 2800123", "2800123", date.toString(), "C4:7F:51:00:2A:BB", true))
        // Building from nextStartedActivity gives the screen the exact extras that
        // CyneLiaNavigationInfo put into the intent.
        val screen = Robolectric.buildActivity(CyneLiaActivity::class.java, shadowOf(opener).nextStartedActivity).setup().get()
        // The content view's first child is the data-bound root of the screen's layout.
        val details = DataBindingUtil.getBinding<CyneLiaBindingBase>(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        // Tab index 2 is the comment tab, whose fragment is then awaited.
        details.tabs.getTabAt(2)!!.select()
        val page = waitFor("the comment tab") {
            screen.supportFragmentManager.fragments.filterIsInstance<CommentCyneLiaFragment>().singleOrNull()?.view
        }
        val comment = DataBindingUtil.getBinding<CommentsBindingBase>(page)!!

        comment.commentLayout.editText!!.setText("Basement, dry")
        comment.temporaryConditionCheck.performClick()
        // Ticking the condition shows its text field; typing is only done once the field is shown.
        waitFor("the condition's text field") { comment.temporaryConditionLayout.takeIf { it.isShown } }
        comment.temporaryConditionLayout.editText!!.setText("Window left open")
        // The add-photo button's second choice takes a picture, which the camera writes where it is told.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        comment.addPhotoButton.performClick()
        waitFor("the photo choices") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }.listView.performItemClick(null, 1, 1)
        // The photo choice starts the camera for a result, so the request is read from the
        // screen's started-for-result activities.
        val camera = shadowOf(screen).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        // Writing a JPEG to the intent's EXTRA_OUTPUT URI does what the camera would do before
        // returning.
        screen.contentResolver.openOutputStream(camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(jpeg()) }
        // Delivering RESULT_OK with the same intent lets the screen store the photo it asked for.
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_OK, null)
        val key = RecordKeys.buildKey("2800123", date)
        // The photo is stored under the key built from the serial and the dataset date, and the
        // await waits until it appears.
        val photo = PhotoRepository(storage).loadPhotos(key).await { it.isNotEmpty() }.single()
        waitFor("the photo on the tab") { comment.photos.takeIf { it.childCount == 1 } }

        details.finalizeTestButton.performClick()

        // The local comment must hold both texts before the upload runs.
        val stored = CommentRepositoryImpl(storage, PhotoRepository(storage)).loadComment("2800123", date).await { it.data != null }.data!!
        assertEquals("Basement, dry", stored.comment)
        assertEquals("Window left open", stored.temporaryConditions)
        // FINALIZE opens the upload screen, which sends them to the service.
        val upload = Robolectric.buildActivity(SyncDatasetsActivity::class.java, shadowOf(screen).nextStartedActivityForResult.intent).setup().get()
        // The upload screen finishes once it is done, so the service is read only after that.
        waitFor("the upload") { upload.takeIf { it.isFinishing } }
        val commented = device.datasets.values.single().commented
        assertEquals("Basement, dry", commented.comment)
        assertEquals("Window left open", commented.temporaryConditions)
        // The single attachment's url is fetched, and its bytes must equal the photo that was
        // stored locally.
        val url = commented.attachments.single()["url"] as String
        assertArrayEquals(photo.content, (URL(url).openConnection() as HttpURLConnection).inputStream.readBytes())
    }

    /** Signs in and gives the company the monitor. */
    private fun signInWithDevice(): Store.Device =
        Store.Device().apply { serialNumber = "2800123"; name = serialNumber; insertedAt = Instant.parse("2026-01-01T00:00:00Z") }
            .also { signIn().company.devices[it.serialNumber] = it }

    /**
     * Saves the dataset and its samples under the monitor's serial; each await { it } waits for
     * the save to emit true.
     */
    private fun storeDataset() {
        val samplings = StoredSamplingRepository(storage)
        DatasetRepository(storage, samplings).saveDataset(
            "2800123",
            Dataset(date, DatasetMetaData(durationCode = 2), 2, 2L * 3600 * 1000, false, IsoTimestamp.parse("2027-01-01T00:00:00Z")),
        ).await { it }
        samplings.saveSampling(
            "2800123",
            DatasetSampling((0..1).map { hour ->
                Sample(IsoTimestamp.parse("2026-01-10T%02d:00:00Z".format(13 + hour)), 40f, 20f, 1013250, 50 + hour)
            }),
        ).await { it }
    }

    /**
     * A blank 40 x 30 RGB image encoded as JPEG, so the stored photo is a real, decodable image.
     */
    private fun jpeg() = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", it) }.toByteArray()
}
