package app.devices.info

import app.appstates.BluetoothDeviceRepository
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.data.repository.DeviceStatusProvider
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.RefreshTokenRepository
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.devices.info.presenter.DeviceInfosPresenter
import app.models.AuthToken
import app.models.graphql.getSerializer
import app.state.ScreenState
import app.streams.StorageRepository
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.FileStorage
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import shared.i18n.DefaultI18N
import standin.server.StandInServer
import standin.server.Store
import testing.await

/**
 * Device information (job 25) as DefaultNavigationFactory joins it: the presenter over the
 * Bluetooth repository (stand-in monitor) and the device repository (stand-in service).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceInfosTest {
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
        firmwareDate = LocalDate.of(2024, 5, 17),
        clock = LocalDateTime.of(2026, 12, 1, 8, 30),
        freeMemory = 50f,
        datasets = listOf(StandInMonitor.Dataset(LocalDateTime.of(2026, 10, 2, 14, 0), 3600, ByteArray(0), listOf())),
    )

    @After
    fun stop() {
        bluetooth.deleteSample(monitor.address)
        e_2.b.peripherals -= monitor
        server.stop()
    }

    @Test
    fun `the screen shows the monitor's firmware date, clock and calibration and the service's dates`() {
        signInWithDevice()
        e_2.b.peripherals += monitor
        val presenter = DeviceInfosPresenter(
            DeviceInfosNavigationInfo(monitor.name, monitor.address, "2800123"),
            DeviceStatusProvider(
                GraphqlDeviceRepository(
                    ConnectedRepository(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers), l.a(false)),
                    requestFactory,
                    headers
                ),
                bluetooth
            ),
            DefaultI18N
        )

        assertEquals("2024-05-17", presenter.firmwareItem.hint.await { it.isNotEmpty() })
        assertEquals("2026-12-01", presenter.clockItem.hint.await { it.isNotEmpty() })
        assertEquals("2025-06-30", presenter.dateAddedItem.hint.await { true })
        // The service has no calibration expiry for it, so the monitor's own calibration date shows.
        assertEquals("2027-03-01", presenter.calibrationItem.hint.await { true })
        assertEquals("2026-01-15", presenter.lastCalibrationItem.hint.await { true })
        assertEquals(ScreenState.EMPTY, presenter.observeState().await { true })
    }

    private fun signInWithDevice(): Store.Device {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        val token = AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
        tokens.setSelection(token)
        tokens.observeSelection().await { it == token }
        return Store.Device().apply {
            serialNumber = "2800123"; name = serialNumber
            ownershipConfirmedAt = Instant.parse("2025-06-30T10:00:00Z")
            insertedAt = ownershipConfirmedAt
            calibratedAt = Instant.parse("2026-01-15T00:00:00Z")
        }.also { server.store().signIn("pro@example.com", null, null).company.devices[it.serialNumber] = it }
    }
}
