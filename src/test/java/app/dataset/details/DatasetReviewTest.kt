/*
 * Drives the dataset review presenter against datasets, samplings, comments and photos kept in a
 * temporary file store, then checks the text its view models publish. Each test saves a dataset
 * and its samples under serial 2800123 and the shared timestamp. It then builds a presenter whose
 * navigation info names that same serial and date, so the presenter reads them back. The comment
 * tests build a second presenter over the same store to stand for reopening the screen. A
 * recording view captures what the presenter told the screen after finalizing.
 */
package app.dataset.details

import app.appstates.BluetoothDeviceRepository
import app.config.AppConfig
import app.data.repository.BluetoothDeviceLookup
import app.data.repository.LocalCommentAdapter
import app.data.repository.LocalDatasetInfoRepository
import app.data.repository.PhotoProvider
import app.data.source.repository.CommentRepositoryImpl
import app.data.source.repository.DatasetRepository
import app.data.source.repository.PhotoRepository
import app.device.source.repository.StoredSamplingRepository
import app.format.CurrentUnit
import app.models.Comment
import app.models.Dataset
import app.models.DatasetMeasurementType
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.models.Sample
import app.models.UnitSystem
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.measurement.start.contract.CheckableItem
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.presentation.cynelia.CyneLiaView
import app.presentation.cynelia.CyneLiaViewModel
import app.sync.datasets.SyncDatasetsNavigationInfo
import app.time.IsoTimestamp
import app.translation.TranslationKey
import app.ui.Label
import com.cymetor.corentium.android.platform.DateFormatter
import com.cymetor.corentium.android.platform.FileStorage
import com.mirego.trikot.bluetooth.e_2
import com.mirego.trikot.streams.reactive.m
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import testing.await

/**
 * Reviewing a stored dataset and commenting it, with the presenter as DefaultNavigationFactory builds it
 * over the stores AppsBootstrap makes.
 */
@RunWith(RobolectricTestRunner::class)
class DatasetReviewTest {
    /**
     * Kotlin runs init blocks and property initializers in declaration order, so the formatter is
     * set before the store and presenters below are built.
     */
    init {
        // As App sets it at the start.
        AppConfig.dateFormatter = DateFormatter()
    }

    /**
     * JUnit makes a new instance for each test, so each test gets its own empty temporary
     * directory; the also block hands that store to AppConfig.instance before the repositories
     * below are built on it.
     */
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment("http://localhost:1")).apply { storage = it } }
    private val photos = PhotoRepository(storage)
    private val samplings = StoredSamplingRepository(storage)
    /**
     * presenter() is built over these same instances, so whatever a test saves here is what the
     * presenter reads.
     */
    private val datasets = DatasetRepository(storage, samplings)
    /**
     * Shared key: datasets, samplings and comments are saved under this date, and presenter()
     * passes date.toString() in its navigation info.
     */
    private val date = IsoTimestamp.parse("2026-01-10T12:00:00Z")

    /**
     * Samples are hourly from the shared date: hour 0 is 12:00Z and hour 2 is 14:00Z; the format
     * builds the hour as 12 + hour, so the hour must stay within 0 to 11 to give a valid
     * timestamp.
     */
    private fun sample(hour: Int, radon: Int, humidity: Float, temperature: Float, pressure: Int, flags: Int = 0) = Sample(
        sampleRecorded = IsoTimestamp.parse("2026-01-10T%02d:00:00Z".format(12 + hour)),
        humidity = humidity,
        temp = temperature,
        pressure = pressure,
        radonShortTermAvg = radon,
        instrumentFlags = flags,
    )

    /**
     * Each call builds a new presenter over the same store; calling it again after a save stands
     * for reopening the screen.
     */
    private fun presenter() = CyneLiaPresenter(
        DefaultI18N,
        CurrentUnit(m.b(UnitSystem.METRIC)),
        m.b(com.mirego.trikot.http.l.a_2.WIFI),
        LocalDatasetInfoRepository(datasets, samplings),
        LocalCommentAdapter(CommentRepositoryImpl(storage, photos)),
        PhotoProvider(photos),
        BluetoothDeviceLookup(BluetoothDeviceRepository(e_2.b.a())),
        CyneLiaNavigationInfo("Monitor 2800123", "2800123", date.toString(), "C4:7F:51:00:2A:BB", true),
    )

    @Test
    fun `the summary shows the minimum, average and maximum of the samples and the tampering events`() {
        // The save is awaited so that the presenter built below finds the dataset, which is marked
        // as potentially tampered.
        datasets.saveDataset(
            "2800123",
            Dataset(
                date = date,
                datasetMetaData = DatasetMetaData(durationCode = 96, measurementType = DatasetMeasurementType.INITIAL),
                numberOfRecords = 3,
                durationMs = 3L * 3600 * 1000,
                potentialTampering = true,
                deviceCalibrationExpiresAt = IsoTimestamp.parse("2027-01-01T00:00:00Z"),
            ),
        ).await { it }
        // Radon 40, 100 and 160 average (40+100+160)/3 = 100; humidity 30, 50 and 40 gives a
        // minimum of 30, an average of 40 and a maximum of 50. Only the middle sample carries
        // flags, 0x80.
        samplings.saveSampling(
            "2800123",
            DatasetSampling(
                listOf(
                    sample(0, 40, 30f, 19f, 1000000),
                    sample(1, 100, 50f, 21f, 1010000, flags = 0x80),
                    sample(2, 160, 40f, 23f, 1020000),
                )
            ),
        ).await { it }

        val summary = presenter().informationViewModel

        // Reads one row's minimum, average and maximum labels in that order, taking the first text
        // each publishes.
        fun values(row: app.dataset.summary.MeasurementSummaryRow) =
            listOf(row.minimumValue, row.averageValue, row.maximumValue).map { label -> label.text.await { true } }
        assertEquals(listOf("40.0 Bq/m³", "100.0 Bq/m³", "160.0 Bq/m³"), values(summary.titleRow))
        // The humidity values are read from averageRow, as the presenter fills it.
        assertEquals(listOf("30.0 %", "40.0 %", "50.0 %"), values(summary.averageRow))
        // The flagged sample is the one tampering event: its day, then its hour.
        assertEquals(
            DefaultI18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_TAMPERING_EVENTS_SUBTITLE),
            summary.graph.graph.text.await { true },
        )
        // The flagged sample at 13:00Z renders as its date followed by 01:00 PM, using the
        // formatter set in init.
        assertEquals(
            listOf("2026-01-10", "01:00 PM"),
            summary.graph.seriesList.await { true }.map { (it as Label).text.await { true } },
        )
        // 3 of its 96 hours recorded: the running test's card shows.
        assertEquals(false, summary.runningTest.progress.hidden.await { true })
    }

    @Test
    fun `the running-test card hides once every hour of the test is recorded`() {
        // Duration code 2 with 2 records and 2 samples: the recorded hours equal the planned ones.
        datasets.saveDataset("2800123", Dataset(date, DatasetMetaData(durationCode = 2, measurementType = DatasetMeasurementType.INITIAL), 2, 2L * 3600 * 1000, false, date)).await { it }
        samplings.saveSampling("2800123", DatasetSampling(listOf(sample(0, 40, 30f, 19f, 1000000), sample(1, 60, 30f, 19f, 1000000)))).await { it }

        val card = presenter().informationViewModel.runningTest

        // Both the title and the progress of the running-test card must read hidden.
        assertEquals(listOf(true, true), listOf(card.title.hidden, card.progress.hidden).map { it.await { true } })
    }

    /** The screen as the presenter sees it: what it was told to do. */
    private class RecordingView : CyneLiaView {
        /**
         * Each view call is appended in order; updateField logs only its field's serial number,
         * prefixed with sync.
         */
        val calls = mutableListOf<String>()
        override fun showProgress() { calls += "showProgress" }
        override fun hideProgress() { calls += "hideProgress" }
        override fun showErrors(errors: List<String>) { calls += "showErrors" }
        override fun showEmpty() { calls += "showEmpty" }
        override fun close() { calls += "close" }
        override fun dismiss() { calls += "dismiss" }
        override fun navigateTo(navInfo: DeviceInfosNavigationInfo) { calls += "navigateTo" }
        override fun updateField(field: SyncDatasetsNavigationInfo, value: Any?) { calls += "sync ${field.serialNumber}" }
    }

    /**
     * Waits for the finalize button's action, then runs it with no argument.
     */
    private fun CyneLiaViewModel.finalize() = finalizeTestButton.action.await { true }.execute(null)

    /**
     * Checks the item by performing true on its selection items once they are published.
     */
    private fun CheckableItem.check() = selectionItems().await { true }.perform(true)

    @Test
    fun `a comment with a checked condition, its text and a photo is stored and shown again on reopening`() {
        // A draft from an earlier visit; once it shows, the stored comment has been read.
        LocalCommentAdapter(CommentRepositoryImpl(storage, photos)).updateDevice("2800123", date, Comment("Draft"))
        val view = RecordingView()
        // The view is set on the navigator before any action, so every call the presenter makes
        // afterwards is recorded.
        val screen = presenter().apply { navigator.set(view) }
        // Editing starts only after the hint shows the stored draft.
        screen.finalizeTestViewModel.commentField.hint.await { it == "Draft" }
        // These bytes are compared byte for byte after reopening.
        val photo = byteArrayOf(-1, -40, -1, -32, 1, 2, 3)
        with(screen.finalizeTestViewModel) {
            commentField.onValueChanged("Basement, dry")
            temporaryCondition.check()
            temporaryConditionComment.onValueChanged("Window left open")
            uploadPhoto(photo)
        }
        screen.finalize()
        // A complete comment yields only the sync call for serial 2800123, with no dismiss,
        // progress or error call.
        assertEquals(listOf("sync 2800123"), view.calls)

        // A fresh presenter over the same store, reading back what finalizing saved.
        val reopened = presenter().finalizeTestViewModel
        // The wait skips any empty value published before the stored comment is read.
        assertEquals("Window left open", reopened.temporaryConditionComment.hint.await { it.isNotEmpty() })
        assertEquals("Basement, dry", reopened.commentField.hint.await { true })
        assertTrue(reopened.temporaryCondition.isChecked().await { true })
        // Only the box checked before finalizing comes back checked.
        assertFalse(reopened.protocolViolation.isChecked().await { true })
        // Exactly one photo is expected, carrying the uploaded bytes.
        assertArrayEquals(photo, reopened.photos.await { it.isNotEmpty() }.single().titleItem.imageBytes)
    }

    @Test
    fun `a checked violation without its text keeps the comment from being saved and shows the comment tab`() {
        val view = RecordingView()
        val screen = presenter().apply { navigator.set(view) }
        with(screen.finalizeTestViewModel) {
            commentField.onValueChanged("Basement, dry")
            protocolViolation.check()
        }
        screen.finalize()
        // The presenter only dismisses and makes no sync call, so the finalize stopped before
        // saving.
        assertEquals(listOf("dismiss"), view.calls)

        // Reads the store directly once its loading state ends; null data means nothing was saved
        // for this serial and date.
        assertNull(CommentRepositoryImpl(storage, photos).loadComment("2800123", date).await { !it.isLoading }.data)
    }
}
