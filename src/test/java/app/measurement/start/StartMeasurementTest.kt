package app.measurement.start

import app.data.repository.BluetoothDeviceLookup
import app.data.repository.DisplayOptionsProvider
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.NavigationCallback
import app.device.graphql.GraphqlDatasetSettingsSource
import app.device.graphql.UserDataSource
import app.dialog.TaggedModel
import app.models.DatasetMeasurementType
import app.models.MetadataCodec
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.translation.TranslationKey
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import testing.ServicesFixture
import testing.await
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

/**
 * Start a measurement as DefaultNavigationFactory joins it: the wizard's presenter over the
 * Bluetooth lookup of the stand-in monitor and the defaults from the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class StartMeasurementTest : ServicesFixture() {
    private val monitor = monitor(firmwareDate = LocalDate.of(2026, 3, 2), clock = LocalDateTime.of(2020, 1, 1, 0, 0))
    private val finished = LinkedBlockingQueue<Unit>()
    // Held here: the presenter keeps its navigation only weakly, as it keeps the screen.
    private val navigation = object : NavigationCallback {
        override fun onStart() {}
        override fun onResult(info: CyneLiaNavigationInfo, result: Any?) {}
        override fun onFinish() { finished += Unit }
        override fun onSelect(model: TaggedModel, value: String) {}
    }

    @Test
    fun `the three steps filled and submitted set the monitor's clock and start it with their metadata and schedule`() {
        signIn()
        inRange(monitor)

        start(DefaultI18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "96"))
        assertTrue(Duration.between(monitor.clock, LocalDateTime.now(ZoneOffset.UTC)).abs().seconds < 60)
        // The monitor runs the new dataset; its metadata reads as the wizard filled it and its
        // schedule is the one the metadata names.
        val dataset = monitor.datasets.single()
        val metadata = MetadataCodec.parse(dataset.metadata)
        assertTrue(monitor.running)
        assertEquals("Basement", metadata.datasetName)
        assertEquals(DatasetMeasurementType.INITIAL, metadata.measurementType)
        assertEquals("Villa Nova", metadata.building.propertyName)
        assertEquals("Bedroom", metadata.building.roomType)
        assertEquals("Ada Client", metadata.customer.name)
        assertEquals("pro@example.com", metadata.user.name)
        assertEquals(2.hours, metadata.delayCodeUInt)
        assertEquals(96.hours, metadata.durationCodeUInt)
        assertEquals(listOf(Duration.ofHours(2), Duration.ofHours(96)), listOf(dataset.delay, dataset.duration))
        assertEquals(listOf(metadata.delayCode, metadata.durationCode), listOf(dataset.delayCode, dataset.durationCode))

        // A duration in days reaches the monitor as given too.
        start(DefaultI18N.format(TranslationKey.DELAY_IN_DAYS_OPTION, "delay" to "7"))
        assertEquals(7.days, MetadataCodec.parse(monitor.datasets.first().metadata).durationCodeUInt)
        assertEquals(Duration.ofDays(7), monitor.datasets.first().duration)
    }

    @Test
    fun `a start the monitor refuses gives the wizard's buttons back`() {
        signIn()
        val refused = LinkedBlockingQueue<Unit>()
        // The monitor answers the schedule command (0xF8, code 1) as one it does not know.
        inRange(refusing(monitor) { value ->
            (value.size > 2 && value[0] == 0xF8.toByte() && value[1] == 1.toByte()).also { if (it) refused += Unit }
        })

        val presenter = fill(DefaultI18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "96"))
        presenter.next()
        assertNotNull("the schedule was not sent", refused.poll(30, TimeUnit.SECONDS))
        presenter.datasetStream.enabled.await { it }
        assertTrue(finished.isEmpty() && !monitor.running)
    }

    /** Fills the three steps with a 2-hour delay and the given duration, and submits them. */
    private fun start(duration: String) {
        fill(duration).next()
        assertNotNull("the wizard did not finish", finished.poll(30, TimeUnit.SECONDS))
    }

    /** The wizard's presenter with its three steps filled, the last not yet submitted. */
    private fun fill(duration: String): StartMeasurementPresenter {
        val presenter = StartMeasurementPresenter(
            DatasetNavigationInfo(monitor.name, monitor.address, "2800123"),
            BluetoothDeviceLookup(bluetooth),
            DisplayOptionsProvider(
                UserDataSource(graphql()),
                GraphqlDatasetSettingsSource(graphql())
            ),
            DefaultI18N
        )
        presenter.navigationState.set(navigation)

        // Step one: the company's defaults (48 hours, no delay, initial measurement) arrive; a name is
        // typed, a delay and the duration chosen.
        presenter.informationPresenter.delayAndDuration.durationOptions.items.await { it.isNotEmpty() }
        presenter.informationPresenter.measurementTypes.series.userInput.await { it.isNotEmpty() }
        // The defaults fill the form on the stream's thread; the mitigation options come after every
        // field this test edits.
        presenter.stepPresenter.radonMitigationField.items.await { it != null }
        presenter.informationPresenter.datasetName.userInput.value = "Basement"
        presenter.informationPresenter.delayAndDuration.delayOptions.series.userInput.value =
            DefaultI18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "2")
        presenter.informationPresenter.delayAndDuration.durationOptions.series.userInput.value = duration
        presenter.next()
        assertEquals(2, presenter.countStream.await { true })
        // Step two: the property; step three: the customer.
        presenter.stepPresenter.propertyNameField.userInput.value = "Villa Nova"
        presenter.stepPresenter.roomTypeField.series.userInput.value = "Bedroom"
        presenter.next()
        presenter.stepController.personalFields.name.userInput.value = "Ada Client"
        return presenter
    }

    private fun StartMeasurementPresenter.next() = datasetStream.action.await { true }.execute(null)
}
