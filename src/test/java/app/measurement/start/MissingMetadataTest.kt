/*
 * Checks that the missing-metadata wizard completes a stored dataset. The test saves a dataset
 * that has a contact, a name and a measurement type but no property or customer, together with 24
 * hourly samples. The presenter loads it, three steps are submitted with the missing fields filled
 * in, and the dataset read back must hold both the old and the new values. The presenter reads
 * through a wrapper over the same two storage-level repositories the test writes through, so both
 * sides see one storage. The final navigation arrives on another thread, so it is collected in a
 * queue that the test polls.
 */
package app.measurement.start

import app.data.repository.DisplayOptionsProvider
import app.data.source.repository.DatasetRepository
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.NavigationCallback
import app.device.graphql.GraphqlDatasetSettingsSource
import app.device.graphql.UserDataSource
import app.device.source.repository.StoredSamplingRepository
import app.dialog.TaggedModel
import app.models.ContactMetadata
import app.models.Dataset
import app.models.DatasetMeasurementType
import app.models.DatasetMetaData
import app.models.DatasetSampling
import app.models.Sample
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.time.IsoTimestamp
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import testing.ServicesFixture
import testing.await
import testing.collectUntil
import kotlin.time.Duration.Companion.hours

/**
 * Provide the missing information of a stored dataset as DefaultNavigationFactory joins it:
 * the wizard's presenter over the stored datasets and samplings, with the stand-in service's
 * defaults.
 */
@RunWith(RobolectricTestRunner::class)
class MissingMetadataTest : ServicesFixture() {
    private val samplings = StoredSamplingRepository(storage)
    /**
     * The dataset repository is handed the sampling repository, and this pair is what the
     * presenter's wrapper reads.
     */
    private val datasets = DatasetRepository(storage, samplings)
    private val date = IsoTimestamp.parse("2026-11-20T10:00:00Z")
    /**
     * onResult fills this queue, and a timed poll waits for the wizard's final navigation.
     */
    private val opened = LinkedBlockingQueue<CyneLiaNavigationInfo>()
    // Held here: the presenter keeps its navigation only weakly, as it keeps the screen.
    private val navigation = object : NavigationCallback {
        override fun onStart() {}
        override fun onResult(info: CyneLiaNavigationInfo, result: Any?) { opened += info }
        override fun onFinish() {}
        override fun onSelect(model: TaggedModel, value: String) {}
    }

    @Test
    fun `missing information submitted for a stored dataset is in it when it is read again`() {
        signIn()
        // Stored with 24 records and a span of 24 hours in milliseconds, which matches the 24
        // samples saved next.
        val stored = Dataset(date, DatasetMetaData(contact = ContactMetadata("Bo Contact", "555-0100"), datasetName = "Hall", measurementType = DatasetMeasurementType.FOLLOW_UP), 24, 24.hours.inWholeMilliseconds, false, date)
        datasets.saveDataset("2800123", stored).collectUntil()
        // Sample n is recorded n hours after the dataset's start, so the samples cover 24 hours.
        samplings.saveSampling("2800123", DatasetSampling(List(24) { Sample(sampleRecorded = date.plusMillis(it.hours), radonShortTermAvg = 80) })).collectUntil()
        val presenter = MissingMetadataPresenter(
            DatasetNavigationInfo("Monitor 2800123", null, "2800123", "2026-11-20T10:00:00Z"),
            app.data.repository.DatasetRepository(datasets, samplings),
            DisplayOptionsProvider(
                UserDataSource(graphql()),
                GraphqlDatasetSettingsSource(graphql())
            ),
            DefaultI18N
        )
        // Set before the first next(), so the final result reaches the queue.
        presenter.navigationState.set(navigation)

        // The form opens on the stored dataset (the contact's phone is the last field it fills, on
        // the stream's thread); the missing property and customer are filled in.
        presenter.stepController.deviceInfo.userInput.await { it == "555-0100" }
        // The first step is submitted unchanged, since the stored dataset already fills it.
        presenter.next()
        presenter.stepPresenter.propertyNameField.userInput.value = "Cabin"
        presenter.next()
        presenter.stepController.personalFields.name.userInput.value = "Ada Client"
        presenter.next()

        // The wizard ends by opening a screen for the same monitor, serial and dataset timestamp
        // it was opened with; the poll waits up to 30 seconds.
        assertEquals(CyneLiaNavigationInfo("Monitor 2800123", "2800123", "2026-11-20T10:00:00Z", null, true), opened.poll(30, TimeUnit.SECONDS))
        // Reads the first emission; a() must hold the dataset, otherwise the !! fails the test.
        val dataset = datasets.loadDataset("2800123", date).collectUntil().first().a()!!
        // Fields the wizard did not touch keep their stored values, and the fields it filled are
        // added alongside them.
        assertEquals(stored.numberOfRecords, dataset.numberOfRecords)
        assertEquals("Hall", dataset.datasetMetaData.datasetName)
        assertEquals(DatasetMeasurementType.FOLLOW_UP, dataset.datasetMetaData.measurementType)
        assertEquals("Cabin", dataset.datasetMetaData.building.propertyName)
        assertEquals("Ada Client", dataset.datasetMetaData.customer.name)
        // The duration is the sampled one, an hour per sample.
        assertEquals(24.hours, dataset.datasetMetaData.durationCodeUInt)
    }

    /**
     * Submits the current step by running the stream's action once that action is available.
     */
    private fun MissingMetadataPresenter.next() = datasetStream.action.await { true }.execute(null)
}
