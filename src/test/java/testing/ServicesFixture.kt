package testing

import app.appstates.BluetoothDeviceRepository
import app.appstates.TokenRepository
import app.bootstrap.AuthenticatedGraphqlPublisherFactory
import app.config.AppConfig
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.RefreshTokenRepository
import app.models.AuthToken
import app.models.graphql.DataResponse
import app.models.graphql.ViewerResponse
import app.models.graphql.getSerializer
import app.streams.StorageRepository
import b.a.a.m.headers.AuthenticationTokenHeaders
import com.cymetor.corentium.android.platform.FileStorage
import com.mirego.trikot.bluetooth.Peripheral
import com.mirego.trikot.bluetooth.e_2
import com.mirego.trikot.streams.reactive.l
import java.nio.file.Files
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import monitor.StandInMonitor
import org.junit.After
import shared.datasource.ConnectedRepository
import shared.graphql.GraphqlDataSource
import shared.graphql.HttpClientFactory
import standin.server.StandInServer
import standin.server.Store

/**
 * The services as AppsBootstrap joins them, for each test of a class that extends this: the
 * stand-in service on a free port of this machine (its address handed to AppConfig), a new storage
 * folder, the session's tokens and the Bluetooth repository over the stand-in manager.
 */
abstract class ServicesFixture {
    var server: StandInServer = StandInServer.start(0)
    val storage = FileStorage(Files.createTempDirectory("storage").toString() + "/")
        .also { AppConfig.instance = AppConfig(AppConfig.Environment(server.baseUrl())).apply { storage = it } }
    val tokens = TokenRepository(storage)
    val headers = AuthenticationTokenHeaders(tokens)
    val requestFactory = AuthenticatedGraphqlPublisherFactory(HttpClientFactory(), RefreshTokenRepository(tokens, HttpClientFactory(), headers))
    val bluetooth by lazy { BluetoothDeviceRepository(e_2.b.a()) }
    private val inRange = mutableListOf<Peripheral>()

    fun graphql() = GraphqlDataSource(
        requestFactory,
        StorageRepository<b.d.d.d.g<DataResponse<ViewerResponse>>, DataResponse<ViewerResponse>>(storage, getSerializer()),
        headers
    )

    fun deviceRepository() = GraphqlDeviceRepository(ConnectedRepository(graphql(), l.a.a(false)), requestFactory, headers)

    /** Signs in through the service's sign-in page, as the sign-in screen does, and keeps its token. */
    fun signIn(): AuthToken {
        val token = signedInToken(server)
        tokens.setSelection(token)
        tokens.observeSelection().await { it == token }
        return token
    }

    /** The signed-in user, as the service holds it. */
    fun user(): Store.User = server.store().signIn("pro@example.com", null, null)

    /** Signs in; the user's company then owns the monitor 2800123, as set up by [setUp]. */
    fun signInWithDevice(setUp: Store.Device.() -> Unit = {}): Store.Device {
        signIn()
        return Store.Device().apply { serialNumber = "2800123"; name = serialNumber; insertedAt = Instant.parse("2026-01-01T00:00:00Z") }
            .apply(setUp)
            .also { user().company.devices[it.serialNumber] = it }
    }

    /** Brings the monitor in range of the stand-in Bluetooth manager until the test ends. */
    fun inRange(monitor: Peripheral) {
        inRange += monitor
        e_2.b.peripherals += monitor
    }

    /** The monitor, answering the frames that [refuses] picks as it answers a command it does not know (status 2). */
    fun refusing(monitor: StandInMonitor, refuses: (ByteArray) -> Boolean): Peripheral = object : Peripheral by monitor {
        override fun write(characteristic: String, value: ByteArray, notify: (String, ByteArray) -> Unit) {
            monitor.write(characteristic, if (refuses(value)) value.copyOf().also { it[1] = 0x7F } else value, notify)
        }
    }

    /** The monitor, refusing its third firmware block. */
    fun refusingThirdBlock(monitor: StandInMonitor): Peripheral {
        var blocks = 0
        return refusing(monitor) { it.size == 19 && it[1] == 3.toByte() && ++blocks == 3 }
    }

    @After
    fun stopServices() {
        inRange.forEach {
            bluetooth.deleteSample(it.address)
            e_2.b.peripherals -= it
        }
        server.stop()
    }

    /** The monitor 2800123, with what the test gives it. */
    fun monitor(
        firmwareDate: LocalDate = LocalDate.of(2024, 5, 17),
        clock: LocalDateTime = LocalDateTime.of(2026, 12, 1, 8, 30),
        datasets: List<StandInMonitor.Dataset> = listOf(),
    ) = StandInMonitor(
        name = "Monitor 2800123",
        address = "C4:7F:51:00:2A:BB",
        serialNumber = 2800123,
        calibrationDate = LocalDateTime.of(2027, 3, 1, 0, 0),
        firmwareDate = firmwareDate,
        clock = clock,
        freeMemory = 50f,
        datasets = datasets,
    )
}
