package app.devices.dashboard

import app.appstates.AppStatesRepositoryImpl
import app.data.repository.AppStatesAdapter
import app.data.repository.BluetoothStatusRepository
import app.data.repository.DeviceListInteractor
import app.data.repository.RemoteDeviceDeleter
import app.data.repository.RemoteUserSynchronizer
import app.data.repository.UnreadMessagesUseCase
import app.data.source.repository.DatasetRepository
import app.data.source.repository.DeviceRepository
import app.device.graphql.GraphqlDatasetSettingsSource
import app.device.graphql.GraphqlDeviceRepository
import app.device.graphql.GraphqlDevicesRepository
import app.device.graphql.GraphqlMessageRepository
import app.device.graphql.UserDataSource
import app.device.source.repository.StoredSamplingRepository
import app.devices.view.NavigationListener
import app.devices.view.item.impl.DeviceItem
import app.navigation.DeviceNavigationInfo
import app.translation.TranslationKey
import app.ui.Item
import app.ui.forms.ComparableItem
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.l
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import monitor.StandInMonitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.reactivestreams.Publisher
import org.robolectric.RobolectricTestRunner
import shared.datasource.ConnectedRepository
import shared.i18n.DefaultI18N
import standin.server.Store
import testing.ServicesFixture
import testing.await

/** The dashboard (DevicesViewModelImpl) over the services AppsBootstrap gives it, the stand-in monitors and service. */
@RunWith(RobolectricTestRunner::class)
class DashboardTest : ServicesFixture() {
    /**
     * Serials 2041001 and 2041003 are nearby; 2041002 is never in range.
     */
    private val monitors = listOf(nearbyMonitor(2041001, "C0:FF:EE:00:00:01"), nearbyMonitor(2041003, "C0:FF:EE:00:00:03"))

    @Test
    fun `nearby owned, pending and other monitors are listed in their sections`() {
        signIn()
        val user = user()
        user.company.devices["2041001"] = device("2041001", confirmed = true)
        user.company.devices["2041002"] = device("2041002", confirmed = false)
        // 2041001 is confirmed and nearby, 2041002 is unconfirmed and not nearby, and 2041003 is
        // nearby but not in the company: one monitor for each section.
        monitors.forEach(::inRange)

        // Six rows are expected: three headers, each followed by one serial.
        val rows = rows(dashboard().items.await { rows(it).size == 6 })

        assertEquals(
            listOf(
                header(TranslationKey.DEVICES_VIEW_PENDING), "2041002",
                header(TranslationKey.DEVICES_VIEW_IN_RANGE), "2041001",
                header(TranslationKey.DEVICES_VIEW_OTHER), "2041003",
            ),
            rows,
        )
    }

    @Test
    fun `tapping a nearby pending monitor confirms its ownership, and it moves to the monitors in range`() {
        signIn()
        val user = user()
        user.company.devices["2041001"] = device("2041001", confirmed = false)
        inRange(monitors[0])
        val dashboard = dashboard()
        // Before the tap, the only section is pending, holding the unconfirmed monitor.
        val items = dashboard.items.await { rows(it) == listOf(header(TranslationKey.DEVICES_VIEW_PENDING), "2041001") }

        val row = items.filterIsInstance<DeviceItem>().single()
        // Tapping the single row runs its action with no argument.
        row.action.await { true }.execute(null)

        dashboard.items.await { rows(it) == listOf(header(TranslationKey.DEVICES_VIEW_IN_RANGE), "2041001") }
        // The service-side device now carries a confirmation time.
        assertEquals(true, user.company.devices.getValue("2041001").ownershipConfirmedAt != null)
    }

    @Test
    fun `a running monitor opens at a tap, and a defective one first asks`() {
        signIn()
        // Both monitors are confirmed, so their states differ only on the monitor side.
        listOf("2041001", "2041003").forEach { user().company.devices[it] = device(it, confirmed = true) }
        monitors[0].running = true
        monitors[1].defect = true
        monitors.forEach(::inRange)
        val dashboard = dashboard()
        val opened = LinkedBlockingQueue<String>()
        val listener = object : NavigationListener {
            override fun onNavigate(deviceNavigationInfo: DeviceNavigationInfo, argument: Any?) { opened += deviceNavigationInfo.serialNumber }
            override fun onBack() {}
        }
        dashboard.navigation.set(listener)
        val rows = dashboard.items.await { rows(it).size == 3 }.filterIsInstance<DeviceItem>().associateBy { it.summary.text.first() }
        // Rows are keyed by serial, which is each row's summary text.
        val (running, defective) = rows.getValue("2041001") to rows.getValue("2041003")
        // Each row shows the defect it is advertised with (its footer), as the dashboard binds it.
        running.footer.hidden.await { true }
        defective.footer.hidden.await { !it }

        running.action.await { true }.execute(null)
        // The running monitor must be opened within 20 s.
        assertEquals("2041001", opened.poll(20, TimeUnit.SECONDS))
        defective.action.await { true }.execute(null)
        dashboard.observeState().await { it.id == "defect_device" }
        // poll without a timeout returns at once; null means the tap on the defective monitor
        // opened nothing.
        assertEquals(null, opened.poll())
    }

    /** As AppsBootstrap builds it and DefaultNavigationFactory hands it over; the network is up. */
    private fun dashboard(): DevicesViewModelImpl {
        // A single flag shared by both ConnectedRepository wrappers and the devices repository.
        val connectedFlag = l.a.a(false)
        val devices = GraphqlDevicesRepository(ConnectedRepository(graphql(), j.e(connectedFlag) { it }), connectedFlag)
        val samplings = StoredSamplingRepository(storage)
        return DevicesViewModelImpl(
            DeviceListInteractor(
                bluetooth, devices, DeviceRepository(storage), DatasetRepository(storage, samplings),
                RemoteUserSynchronizer(UserDataSource(graphql()), GraphqlDatasetSettingsSource(graphql())),
            ),
            RemoteDeviceDeleter(devices, GraphqlDeviceRepository(ConnectedRepository(graphql(), j.e(connectedFlag) { it }), requestFactory, headers)),
            l.a.a(com.mirego.trikot.http.l.a_2.WIFI),
            UnreadMessagesUseCase(GraphqlMessageRepository(graphql())),
            AppStatesAdapter(AppStatesRepositoryImpl(storage)),
            BluetoothStatusRepository(bluetooth),
            DefaultI18N,
        )
    }

    /** Each section header's text and each monitor row's serial number, in list order. */
    private fun rows(items: List<Item>): List<String> = items.map {
        // Any other item falls back to toString, so an unexpected item still shows in a failing
        // comparison.
        when (it) {
            is ComparableItem -> it.title.text.first()
            is DeviceItem -> it.summary.text.first()
            else -> it.toString()
        }
    }

    /**
     * Headers are compared uppercased, as the dashboard shows them.
     */
    private fun header(key: TranslationKey) = DefaultI18N.translate(key).uppercase()

    /**
     * Takes the first value the publisher gives.
     */
    private fun <T> Publisher<T>.first(): T = await { true }

    private fun nearbyMonitor(serial: Long, address: String) = StandInMonitor(
        "Radon monitor", address, serial, LocalDateTime.now().minusMonths(3), LocalDate.of(2023, 5, 1),
        LocalDateTime.now(), 80f, listOf(),
    )

    private fun device(serial: String, confirmed: Boolean) = Store.Device().apply {
        serialNumber = serial
        name = "Radon monitor"
        insertedAt = Instant.now()
        // Without confirmation, ownershipConfirmedAt stays unset, and such a device is listed as
        // pending.
        if (confirmed) ownershipConfirmedAt = Instant.now()
    }
}
