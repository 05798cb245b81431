/*
 * Drives the dataset sync screen through a failed upload and a retry against a local server.
 * storeReviewedDataset writes a dataset, three hourly samples, a comment and a photo into the
 * fixture's storage for one serial number and date. The test then stops the server, so the first
 * upload fails and the screen shows its error dialog. Next it restarts the server on the same
 * port, signs in, loads the device and runs the dialog's first action, then waits for 100%
 * progress and a true result. Finally it reads the server's store to check what arrived, and
 * checks that the local comment is gone.
 */
package app.sync.datasets

import app.appstates.CompositeDeviceRepository
import app.appstates.SampleUploadRepository
import app.config.AppConfig
import app.data.repository.DatasetSyncer
import app.data.repository.LocalCommentAdapter
import app.data.repository.PhotoProvider
import app.data.source.repository.CommentRepositoryImpl
import app.data.source.repository.DatasetRepository
import app.data.source.repository.PhotoRepository
import app.device.graphql.DatasetPhotoRepository
import app.device.graphql.GraphqlSampleUploader
import app.device.source.repository.StoredSamplingRepository
import app.models.Comment
import app.models.Dataset
import app.models.DatasetMetaData
import app.models.DatasetPhoto
import app.models.DatasetSampling
import app.models.RecordKeys
import app.models.Sample
import app.sync.datasets.impl.SyncDatasetsViewModelImpl
import app.time.IsoTimestamp
import b.a.a.m.headers.BearerHeaders
import com.cymetor.corentium.android.platform.DateFormatter
import java.lang.ref.Reference
import java.net.HttpURLConnection
import java.net.URL
import java.time.Instant
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import standin.server.StandInServer
import testing.ServicesFixture
import testing.await

/**
 * Finalizing a test: the sync screen's presenter over DatasetSyncer, as AppsBootstrap and
 * DefaultNavigationFactory join them, uploading to the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class FinalizeTestTest : ServicesFixture() {
    /**
     * Declared above the properties, so it runs before they are built: Kotlin runs init blocks and
     * property initializers in textual order.
     */
    init {
        // As App sets it at the start.
        AppConfig.dateFormatter = DateFormatter()
    }

    private val currentDevice = deviceRepository()
    private val photos = PhotoRepository(storage)
    private val comments = CommentRepositoryImpl(storage, photos)
    private val samplings = StoredSamplingRepository(storage)
    private val datasets = DatasetRepository(storage, samplings)
    /**
     * Reads everything for a device from the composite, which sits over the same storage the test
     * fills. The test then checks on the server what each uploader delivered.
     */
    private val syncer = DatasetSyncer(
        CompositeDeviceRepository(datasets, samplings, comments, photos, currentDevice),
        SampleUploadRepository(AppConfig.instance.environment.sampleUploadUrl, BearerHeaders(tokens)),
        GraphqlSampleUploader(requestFactory, headers, "UTC"),
        currentDevice,
        DatasetPhotoRepository(AppConfig.instance.environment.photoUploadUrl, headers)
    )
    /**
     * Both the dataset's date and the key under which its comment and photo are stored. The screen
     * is opened with its string form.
     */
    private val date = IsoTimestamp.parse("2026-01-10T12:00:00Z")
    /**
     * The photo's bytes. The uploaded attachment is downloaded and compared with them byte for
     * byte.
     */
    private val photo = byteArrayOf(-1, -40, -1, -32, 4, 5, 6)

    @Test
    fun `a failed upload shows the error dialog, and Retry sends the samples, dataset, comment and photo`() {
        storeReviewedDataset()
        // The service cannot be reached: the upload fails.
        val port = URL(server.baseUrl()).port
        server.stop()

        val results = LinkedBlockingQueue<Boolean>()
        val screen = SyncDatasetsViewModelImpl(SyncDatasetsNavigationInfo("2800123", date.toString()), syncer, DefaultI18N)
        // The screen holds its listener weakly, as the activity that is its listener holds itself.
        val listener = object : SyncDatasetsCallback {
            override fun onResult(success: Boolean) { results += success }
        }
        screen.listener.set(listener)
        // The first state with actions is the error dialog. Its header is compared with the
        // translated error title.
        val dialog = screen.observeState().await { it.actions.isNotEmpty() }
        assertEquals(DefaultI18N.c(app.translation.TranslationKey.DATASET_UPLOADING_ERROR_TITLE), dialog.header.text.await { true })

        // The service is back; the professional is signed in and has the monitor.
        server = StandInServer.start(port)
        // The returned token is used later to find this user on the server's store.
        val token = signIn()
        // Loaded before the retry so the device is known when the upload runs.
        currentDevice.getDevice("2800123").await { true }
        // Retry is the dialog's first action.
        dialog.actions.first().action.await { true }.execute(null)

        // What the screen shows: its progress reaches 100 %, then the result closes it.
        screen.screen.convertibleKey.valueLabel.text.await { it == "100%" }
        // poll returns null on timeout, which fails the comparison with true.
        assertEquals(true, results.poll(30, TimeUnit.SECONDS))
        // Keeps the local listener reachable up to this point, so it cannot be collected while the
        // result is still awaited.
        Reference.reachabilityFence(listener)
        val device = server.store().userFor(token.accessToken).company.devices.getValue("2800123")
        // Three samples, one for each of hours 0 to 2 in storeReviewedDataset.
        assertEquals(3, device.uploadedSamples.size)
        // The device had no latest sample date yet: the upload gives it the last sample's.
        assertEquals(Instant.parse("2026-01-10T14:00:00Z"), device.latestSampleRecordedAt)
        val dataset = device.datasets.values.single()
        assertEquals(3, dataset.samples.size)
        assertNull(dataset.starterUserId)
        assertEquals("Basement, dry", dataset.commented.comment)
        assertEquals("Window left open", dataset.commented.temporaryConditions)
        // The attachment's url is fetched directly and must return the same bytes as the photo.
        val url = dataset.commented.attachments.single()["url"] as String
        assertArrayEquals(photo, (URL(url).openConnection() as HttpURLConnection).inputStream.readBytes())
        // The sent comment is no longer kept on the phone.
        assertNull(comments.loadComment("2800123", date).await { !it.isLoading }.data)
    }

    /**
     * Each write is awaited before the next. The final wait, for loadComment to return data,
     * covers the comment write, which is not awaited itself.
     */
    private fun storeReviewedDataset() {
        datasets.saveDataset(
            "2800123",
            Dataset(
                date = date,
                datasetMetaData = DatasetMetaData(durationCode = 96),
                numberOfRecords = 3,
                durationMs = 3L * 3600 * 1000,
                potentialTampering = false,
                deviceCalibrationExpiresAt = IsoTimestamp.parse("2027-01-01T00:00:00Z"),
            ),
        ).await { it }
        // Hours 0 to 2 give sample times of 12:00, 13:00 and 14:00 and radon averages of 50, 51
        // and 52. 14:00 is the time the test expects as the device's latest.
        samplings.saveSampling(
            "2800123",
            DatasetSampling((0..2).map { hour ->
                Sample(
                    sampleRecorded = IsoTimestamp.parse("2026-01-10T%02d:00:00Z".format(12 + hour)),
                    humidity = 40f,
                    temp = 20f,
                    pressure = 1013250,
                    radonShortTermAvg = 50 + hour,
                )
            }),
        ).await { it }
        // Not awaited here; the loadComment wait at the end covers it.
        LocalCommentAdapter(comments).updateDevice("2800123", date, Comment("Basement, dry", temporaryConditions = "Window left open"))
        PhotoProvider(photos).updateDevice(RecordKeys.buildKey("2800123", date), DatasetPhoto("photo-1", photo)).await { it }
        comments.loadComment("2800123", date).await { it.data != null }
    }
}
