package app.measurement.start

import app.appstates.BluetoothDeviceRepository
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.data.repository.BluetoothDeviceLookup
import app.data.repository.DisplayOptionsProvider
import app.dataset.navigation.DatasetNavigationInfo
import app.dataset.navigation.NavigationCallback
import app.device.graphql.GraphqlDatasetSettingsSource
import app.device.graphql.RefreshTokenRepository
import app.device.graphql.UserDataSource
import app.dialog.TaggedModel
import app.models.AuthToken
import app.models.DatasetMeasurementType
import app.models.MetadataCodec
import app.models.graphql.getSerializer
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.streams.StorageRepository
import app.translation.TranslationKey
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.FileStorage
import com.mirego.trikot.bluetooth.e_2
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import monitor.StandInMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import shared.i18n.DefaultI18N
import standin.server.StandInServer
import testing.await
import testing.collectUntil
import kotlin.time.Duration.Companion.hours

/**
 * Start a measurement (job 20) as DefaultNavigationFactory joins it: the wizard's presenter over the
 * Bluetooth lookup of the stand-in monitor and the defaults from the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class StartMeasurementTest {
    private val server = StandInServer.start(0)
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { killswitchKeys = it } }
    private val tokens = TokenRepository(storage)
    private val headers = AuthenticationTokenHeaders(tokens)
    private val requestFactory = AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), RefreshTokenRepository(tokens, HttpClientFactory(), headers))
    private val bluetooth = BluetoothDeviceRepository(e_2.b.a())
    private val monitor = StandInMonitor(
        name = "Monitor 2800123",
        address = "C4:7F:51:00:2A:BB",
        serialNumber = 2800123,
        calibrationDate = LocalDateTime.of(2027, 3, 1, 0, 0),
        firmwareDate = LocalDate.of(2026, 3, 2),
        clock = LocalDateTime.of(2020, 1, 1, 0, 0),
        freeMemory = 50f,
        datasets = listOf(),
    )
    private val finished = CountDownLatch(1)
    // Held here: the presenter keeps its navigation only weakly, as it keeps the screen.
    private val navigation = object : NavigationCallback {
        override fun onStart() {}
        override fun onResult(info: CyneLiaNavigationInfo, result: Any?) {}
        override fun onFinish() = finished.countDown()
        override fun onSelect(model: TaggedModel, value: String) {}
    }

    @After
    fun stop() {
        bluetooth.deleteSample(monitor.address)
        e_2.b.peripherals -= monitor
        server.stop()
    }

    @Test
    fun `the three steps filled and submitted set the monitor's clock and start it with their metadata and schedule`() {
        signIn()
        e_2.b.peripherals += monitor
        val presenter = StartMeasurementPresenter(
            DatasetNavigationInfo(monitor.name, monitor.address, "2800123"),
            BluetoothDeviceLookup(bluetooth),
            DisplayOptionsProvider(
                UserDataSource(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers)),
                GraphqlDatasetSettingsSource(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers))
            ),
            DefaultI18N
        )
        presenter.navigationState.set(navigation)

        // Step one: the company's defaults (48 hours, no delay, initial measurement) arrive; a name is typed.
        presenter.informationPresenter.delayAndDuration.durationOptions.items.await { it.isNotEmpty() }
        presenter.informationPresenter.measurementTypes.series.userInput.await { it.isNotEmpty() }
        // The defaults fill the form on the stream's thread; the mitigation options come after every
        // field this test edits.
        presenter.stepPresenter.radonMitigationField.items.await { it != null }
        presenter.informationPresenter.datasetName.userInput.value = "Basement"
        presenter.informationPresenter.delayAndDuration.delayOptions.series.userInput.value =
            DefaultI18N.format(TranslationKey.DELAY_IN_HOURS_OPTION, "delay" to "2")
        presenter.next()
        assertEquals(2, presenter.countStream.await { true })
        // Step two: the property; step three: the customer.
        presenter.stepPresenter.propertyNameField.userInput.value = "Villa Nova"
        presenter.stepPresenter.roomTypeField.series.userInput.value = "Bedroom"
        presenter.next()
        presenter.stepController.personalFields.name.userInput.value = "Ada Client"
        presenter.next()

        assertTrue("the wizard did not finish", finished.await(30, TimeUnit.SECONDS))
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
        assertEquals(48.hours, metadata.durationCodeUInt)
        assertEquals(listOf(metadata.delayCode, metadata.durationCode), listOf(dataset.delayCode, dataset.durationCode))
    }

    private fun StartMeasurementPresenter.next() = datasetStream.action.await { true }.execute(null)

    private fun signIn() {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        val token = AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
        tokens.setSelection(token)
        tokens.observeSelection().collectUntil { it == token }
    }
}
