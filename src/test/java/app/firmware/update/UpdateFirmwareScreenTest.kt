package app.firmware.update

import testing.await
import app.appstates.BluetoothDeviceRepository
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.data.repository.FirmwareUpdateUseCase
import app.data.source.repository.FirmwareDataSource
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.RefreshTokenRepository
import app.firmware.update.viewmodel.UpdateFirmwareViewModel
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
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import monitor.StandInMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import shared.i18n.DefaultI18N
import shared.timer.TimerFactory
import standin.server.StandInServer
import standin.server.Store

/** The firmware update screen's presenter, given the services as DefaultNavigationFactory and AppsBootstrap join them. */
@RunWith(RobolectricTestRunner::class)
class UpdateFirmwareScreenTest {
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
        datasets = listOf(),
    )
    private var peripheral: Peripheral = monitor
    private val backToDashboard = CountDownLatch(1)
    // The screen holds its navigator weakly, as it holds the activity.
    private val activity = object : UpdateFirmwareNavigator {
        override fun goBack() = backToDashboard.countDown()
    }
    private val screen = UpdateFirmwareViewModel(
        UpdateFirmwareNavigationInfo(monitor.address, "2800123"),
        FirmwareUpdateUseCase(
            bluetooth,
            FirmwareDataSource(),
            GraphqlDeviceRepository(
                ConnectedRepository(GraphqlDataSource(requestFactory, StorageRepository(storage, getSerializer()), headers), l.a(false)),
                requestFactory,
                headers
            )
        ),
        DefaultI18N,
        TimerFactory.create()
    ).apply { navigator.set(activity) }

    @After
    fun stop() {
        bluetooth.deleteSample(monitor.address)
        e_2.b.peripherals -= peripheral
        server.stop()
    }

    @Test
    fun `the progress reaches 100 % and the dashboard opens`() {
        signInWithDevice()
        e_2.b.peripherals += monitor

        assertEquals("100%", screen.screen.icon.label.text.await { it == "100%" })

        assertTrue(backToDashboard.await(5, TimeUnit.SECONDS))
        assertEquals(8, monitor.firmwareBlocks.size)
    }

    @Test
    fun `a monitor that refuses a block ends in the error dialog, which returns to the dashboard`() {
        signInWithDevice()
        // Answers the third block as the monitor answers a command it does not know.
        var blocks = 0
        peripheral = object : Peripheral by monitor {
            override fun write(characteristic: String, value: ByteArray, notify: (String, ByteArray) -> Unit) {
                val refused = value.size == 19 && value[1] == 3.toByte() && ++blocks == 3
                monitor.write(characteristic, if (refused) value.copyOf().also { it[1] = 0x7F } else value, notify)
            }
        }
        e_2.b.peripherals += peripheral

        val dialog = screen.observeState().await { it.id == "update_firmware_error_dialog" }
        dialog.actions.single().action.await { true }.execute(null)

        assertEquals(0L, backToDashboard.count)
    }

    @Test
    fun `cancel returns to the dashboard`() {
        screen.screen.primaryAction.action.await { true }.execute(null)

        assertEquals(0L, backToDashboard.count)
    }

    private fun signInWithDevice() {
        val connection = URL(server.baseUrl() + "/login?email=pro@example.com").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val cookie = connection.getHeaderField("Set-Cookie").substringAfter("cymetor-token=").substringBefore(";")
        val pairs = cookie.split(",").map { it.split(":") }.associate { it[0] to it[1] }
        val token = AuthToken(pairs.getValue("accessToken"), pairs.getValue("refreshToken"))
        tokens.setSelection(token)
        tokens.observeSelection().await { it == token }
        Store.Device().apply { serialNumber = "2800123"; name = serialNumber }
            .also { server.store().signIn("pro@example.com", null, null).company.devices[it.serialNumber] = it }
    }
}
