package app.data.repository

import testing.collectUntil
import app.api.Result
import app.appstates.BluetoothDeviceRepository
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.data.source.repository.FirmwareDataSource
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.RefreshTokenRepository
import app.models.AuthToken
import app.models.graphql.getSerializer
import app.streams.StorageRepository
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.FileStorage
import com.mirego.trikot.bluetooth.Peripheral
import com.mirego.trikot.bluetooth.e_2
import com.mirego.trikot.streams.reactive.l
import java.net.HttpURLConnection
import java.net.URL
import java.nio.file.Files
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import monitor.StandInMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import standin.server.StandInServer
import standin.server.Store

/**
 * Firmware update (job 24) as AppsBootstrap joins it: the firmware source shipped with the app, the
 * Bluetooth repository over the stand-in monitor (older firmware) and the device repository over
 * the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest {
    private val server = StandInServer.start(0)
    private val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { killswitchKeys = it } }
    private val tokens = TokenRepository(storage)
    private val headers = AuthenticationTokenHeaders(tokens)
    private val requestFactory = AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), RefreshTokenRepository(tokens, HttpClientFactory(), headers))
    private val firmwareSource = FirmwareDataSource()
    private val bluetooth = BluetoothDeviceRepository(e_2.b.a())
    private val useCase = FirmwareUpdateUseCase(
        bluetooth,
        firmwareSource,
        GraphqlDeviceRepository(
            ConnectedRepository(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers), l.a(false)),
            requestFactory,
            headers
        )
    )
    private val monitor = StandInMonitor(
        name = "Monitor 2800123",
        address = "C4:7F:51:00:2A:BB",
        serialNumber = 2800123,
        calibrationDate = LocalDateTime.of(2027, 3, 1, 0, 0),
        firmwareDate = LocalDate.of(2024, 5, 17),
        clock = LocalDateTime.of(2026, 12, 1, 8, 30),
        freeMemory = 50f,
        datasets = listOf(),
    )
    private var peripheral: Peripheral = monitor

    @After
    fun stop() {
        bluetooth.deleteSample(monitor.address)
        e_2.b.peripherals -= peripheral
        server.stop()
    }

    @Test
    fun `a newer firmware is offered, uploads every block to the monitor until done, and the service learns its version`() {
        val device = signInWithDevice()
        e_2.b.peripherals += peripheral
        val monitorFirmware = bluetooth.observeSample(monitor.address).collectUntil().first().background.collectUntil().first()
        assertEquals(listOf(true), FirmwareProvider(firmwareSource).isAuthorized(monitorFirmware).collectUntil())

        val progress = useCase.getMeasurementValue(monitor.address, "2800123").collectUntil { it.value == 1f || it.error != null }

        assertNull(progress.last().error)
        assertEquals(1f, progress.last().value)
        assertTrue(progress.first().value!! < 1f)
        val image = firmwareSource.getDevice().collectUntil().first().data!!
        assertEquals(image.getStartIdx(), monitor.firmwareStartIndex)
        assertEquals(8, monitor.firmwareBlocks.size)
        assertEquals(image.getDataBlocks().map { it.toList() }, monitor.firmwareBlocks.map { it.toList() })
        assertEquals(Instant.parse("2026-03-02T00:00:00Z"), device.firmwareVersion)
    }

    @Test
    fun `a monitor that refuses a block ends the update in its error`() {
        signInWithDevice()
        // Answers the third block as the monitor answers a command it does not know (status 2).
        var blocks = 0
        peripheral = object : Peripheral by monitor {
            override fun write(characteristic: String, value: ByteArray, notify: (String, ByteArray) -> Unit) {
                val refused = value.size == 19 && value[1] == 3.toByte() && ++blocks == 3
                monitor.write(characteristic, if (refused) value.copyOf().also { it[1] = 0x7F } else value, notify)
            }
        }
        e_2.b.peripherals += peripheral

        val progress = useCase.getMeasurementValue(monitor.address, "2800123").collectUntil { it.value == 1f || it.error != null }

        assertEquals("Unable to upload packet: 2", progress.last().error?.message)
        assertEquals(2, monitor.firmwareBlocks.size)
    }

    private fun signInWithDevice(): Store.Device {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        val token = AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
        tokens.setSelection(token)
        tokens.observeSelection().collectUntil { it == token }
        return Store.Device().apply { serialNumber = "2800123"; name = serialNumber }
            .also { server.store().signIn("pro@example.com", null, null).company.devices[it.serialNumber] = it }
    }
}
