package app.device.presenter

import app.data.repository.BluetoothDeviceLookup
import app.data.repository.DatasetSyncRepository
import app.data.repository.FirmwareProvider
import app.data.repository.MeasurementStateProvider
import app.data.repository.RemoteDeviceReader
import app.data.source.repository.CommentRepositoryImpl
import app.data.source.repository.DatasetRepository
import app.data.source.repository.DeviceRepository
import app.data.source.repository.FirmwareDataSource
import app.data.source.repository.PhotoRepository
import app.device.graphql.GraphqlDatasetRepository
import app.device.graphql.GraphqlDevicesRepository
import app.device.source.repository.StoredSamplingRepository
import app.format.CurrentUnit
import app.models.DatasetMetaData
import app.models.MetadataCodec
import app.models.UnitSystem
import app.dataset.navigation.DatasetNavigationInfo
import app.device.datasets.DeviceMeasurementsItem
import app.device.datasets.LoadMoreItem
import app.device.datasets.NoDatasetsItem
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.firmware.update.UpdateFirmwareNavigationInfo
import app.navigation.DeviceNavigationInfo
import app.navigation.NavigationVisitor
import app.presentation.cynelia.CyneLiaNavigationInfo
import app.report.configuration.ReportConfigurationNavigationInfo
import app.translation.TranslationKey
import app.ui.forms.MeasurementForm
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.cymetor.corentium.android.binding.list.ListBindings
import com.mirego.trikot.bluetooth.Peripheral
import java.time.LocalDateTime
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import monitor.StandInMonitor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shared.datasource.ConnectedRepository
import shared.i18n.DefaultI18N
import standin.server.Store
import testing.ServicesFixture
import testing.await

/**
 * The device screen as DefaultNavigationFactory joins DevicePresenter from the
 * bootstrap's services: the Bluetooth repository over the stand-in monitor, local files, and the
 * GraphQL repositories over the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class DeviceScreenTest : ServicesFixture() {
    /**
     * A single flag shared by both GraphqlDevicesRepository arguments in presenter().
     */
    private val connected = l.a.a(false)
    private val samplings = StoredSamplingRepository(storage)
    private val datasets = DatasetRepository(storage, samplings)
    /**
     * Kitchen is listed before Basement, the order the list tests expect back; the stop test adds
     * a third dataset in front.
     */
    private val monitor = monitor(datasets = listOf(dataset("Kitchen", LocalDateTime.of(2026, 11, 20, 9, 0)), dataset("Basement", LocalDateTime.of(2026, 10, 2, 14, 0))))

    // Duration code 2 is two hours, as long as its two samples: the dataset is complete.
    private fun dataset(name: String, start: LocalDateTime, durationCode: Int = 2) = StandInMonitor.Dataset(
        start = start,
        intervalSeconds = 3600,
        metadata = MetadataCodec.toSegments(DatasetMetaData(datasetName = name, durationCode = durationCode)).fold(ByteArray(0)) { all, segment -> all + segment },
        durationCode = durationCode,
        samples = listOf(
            StandInMonitor.Sample(radon = 85, temperature = 2150, humidity = 4520, pressure = 1013, flags = 0),
            StandInMonitor.Sample(radon = 115, temperature = 2210, humidity = 4710, pressure = 1009, flags = 0),
        ),
    )

    /**
     * maxDatasets is the count carried in the navigation info, which load-all raises by five;
     * connectivity can be overridden, as the offline report test does with NONE.
     */
    private fun presenter(maxDatasets: Int, connectivity: f.a.a_2<com.mirego.trikot.http.l.a_2> = com.mirego.trikot.http.b_2.g.c()) = DevicePresenter(
        DeviceNavigationInfo(monitor.name, monitor.address, "2800123", maxDatasets),
        MeasurementStateProvider(
            bluetooth,
            DeviceRepository(storage),
            datasets,
            samplings,
            GraphqlDevicesRepository(ConnectedRepository(graphql(), connected), connected)
        ),
        BluetoothDeviceLookup(bluetooth),
        DatasetSyncRepository(datasets, GraphqlDatasetRepository(graphql()), CommentRepositoryImpl(storage, PhotoRepository(storage)), samplings),
        FirmwareProvider(FirmwareDataSource()),
        RemoteDeviceReader(deviceRepository()),
        CurrentUnit(m.b(UnitSystem.METRIC)),
        connectivity,
        DefaultI18N
    )

    @Test
    fun `opening a monitor downloads its datasets, step by step to completed`() {
        signInWithDevice()
        inRange(monitor)
        val presenter = presenter(5)

        presenter.observeLoading().await { !it }

        // The message and the bar's label are read once loading has ended: the completed text and
        // 100%.
        assertEquals(DefaultI18N.c(TranslationKey.DEVICE_VIEW_LOADING_COMPLETED), presenter.preferences.message.text.await { true })
        assertEquals("100%", presenter.preferences.progressBar.valueLabel.text.await { true })
    }

    @Test
    fun `the list shows the downloaded datasets with their names and values under a header that counts them`() {
        signInWithDevice()
        inRange(monitor)
        val presenter = presenter(5)
        // The list shows once the download is done, as the screen swaps the loading view for it.
        presenter.observeLoading().await { !it }

        // Waits for both MeasurementForm rows, since items may be published before they are
        // present.
        val items = presenter.itemsModel.items.await { items -> items.count { it is MeasurementForm } == 2 }
        val rows = items.filterIsInstance<MeasurementForm>()

        // Rows follow the monitor's dataset order: Kitchen, then Basement.
        assertEquals(listOf("Kitchen", "Basement"), rows.map { it.name.text.await { true } })
        // Both hold the samples 85 and 115 Bq/m3, over the two hours they were set to run.
        assertEquals(listOf("100.0", "100.0"), rows.map { row -> row.radonAverage.text.await { it != DefaultI18N.c(TranslationKey.GENERIC_NOT_AVAILABLE) } })
        // The waits skip the placeholder texts a row shows before its values arrive: not available
        // and 0%.
        assertEquals(listOf("100%", "100%"), rows.map { row -> row.progressBar.percentLabel.text.await { it != "0%" } })
        // The header counts the two rows and is compared uppercased.
        assertEquals(
            DefaultI18N.a(TranslationKey.DEVICE_VIEW_DATASETS_TITLE, "count" to "2").uppercase(),
            items.filterIsInstance<app.dialog.TitledItem>().single().title.text.await { true }
        )
    }

    @Test
    fun `with no dataset since the service first saw the monitor, the empty list's text shows in its row`() {
        // The service saw the monitor on 2026-12-01, after both Kitchen (2026-11-20) and Basement
        // (2026-10-02) started.
        signInWithDevice { insertedAt = java.time.Instant.parse("2026-12-01T00:00:00Z") }
        inRange(monitor)
        val presenter = presenter(5)
        presenter.observeLoading().await { !it }
        val items = presenter.itemsModel.items.await { items -> items.any { it is NoDatasetsItem } }

        // The row as the list's adapter makes and binds it.
        val owner = object : LifecycleOwner {
            // The owner reports RESUMED from the start, the state a visible screen's owner has.
            override val lifecycle = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val adapter = ListBindings.createAdapter(owner).apply { A(items) }
        val position = items.indexOfFirst { it is NoDatasetsItem }
        // Creates a holder of the view type at that position, parented to a plain FrameLayout.
        val row = adapter.onCreateViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(position))
        adapter.onBindViewHolder(row, position)
        // Runs the tasks posted to the main looper so the bound text is in place before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(DefaultI18N.c(TranslationKey.DEVICE_NO_DATASET_AVAILABLE), (row.binding.root as TextView).text.toString())
    }

    @Test
    fun `with as many datasets as asked for, load all reopens the screen asking for five more`() {
        signInWithDevice()
        inRange(monitor)
        // With 1 as the limit, one MeasurementForm and a LoadMoreItem are expected; the visitor is
        // set before loading so that the navigation is caught.
        val presenter = presenter(1).also { it.visitorProxy.set(visitor) }
        presenter.observeLoading().await { !it }

        val items = presenter.itemsModel.items.await { items -> items.any { it is LoadMoreItem } }
        // Runs the load-more item's action with no argument.
        items.filterIsInstance<LoadMoreItem>().single().colors.action.await { true }.execute(null)

        assertEquals(1, items.count { it is MeasurementForm })
        // The screen is reopened through visitDeviceInfo with 1 + 5 = 6 datasets.
        assertEquals(listOf(DeviceNavigationInfo(monitor.name, monitor.address, "2800123", 6)), visitor.devices)
    }

    @Test
    fun `a download error shows its dialog, and Retry downloads again`() {
        signIn()
        inRange(monitor)
        val presenter = presenter(5)

        // The service does not know the monitor yet, so the download fails.
        val dialog = presenter.observeState().await { it.id == "device_unknown_error" }
        // The device is added to the account only after the error shows, so the retry is the
        // download that succeeds.
        signInWithDevice()
        // The dialog's first action is the retry.
        dialog.actions.first().action.await { true }.execute(null)

        presenter.observeLoading().await { !it }
        assertEquals("100%", presenter.preferences.progressBar.valueLabel.text.await { true })
    }

    @Test
    fun `a monitor that stops answering ends in the time-out dialog, and Retry downloads once it answers again`() {
        signInWithDevice()
        val answering = AtomicBoolean(false)
        // Kotlin delegation forwards every Peripheral member to the monitor except write, which is
        // passed on only while answering is true; until then the download gets no replies.
        inRange(object : Peripheral by monitor {
            override fun write(characteristic: String, value: ByteArray, notify: (String, ByteArray) -> Unit) {
                if (answering.get()) monitor.write(characteristic, value, notify)
            }
        })
        val presenter = presenter(5)
        // The screen follows the loading from its start.
        presenter.observeLoading().await { it }

        // The download waits 45 s for progress.
        val dialog = presenter.observeState().await(60) { it.id == "device_timeout_error" }
        // The monitor answers again before Retry, so the second download can complete.
        answering.set(true)
        dialog.actions.first().action.await { true }.execute(null)

        // The wait skips any progress value published before the retry reaches 100%.
        assertEquals("100%", presenter.preferences.progressBar.valueLabel.text.await { it == "100%" })
        presenter.observeLoading().await { !it }
        presenter.itemsModel.items.await { items -> items.count { it is MeasurementForm } == 2 }
    }

    @Test
    fun `a monitor without datasets downloads to the empty list`() {
        signInWithDevice()
        inRange(monitor())
        val presenter = presenter(5)

        presenter.observeLoading().await { !it }
        presenter.itemsModel.items.await { items -> items.any { it is NoDatasetsItem } }
    }

    @Test
    fun `once downloaded, the service learns of the connection and the calibration certificate dialog shows`() {
        // The service's calibration date is set before the monitor comes in range, so the download
        // runs against it.
        val device = signInWithDevice().apply { calibrationExpiredAt = java.time.Instant.parse("2027-03-01T00:00:00Z") }
        inRange(monitor)

        // The dialog is awaited straight from a fresh presenter that is not kept.
        presenter(5).observeState().await { it.id == "calibration_certificate" }

        // The date the service recorded at connect must equal the date it holds.
        assertEquals(device.calibrationExpiredAt, device.calibrationSeenAtConnect)
    }

    @Test
    fun `stop on a running measurement sends the monitor a zero schedule, goes back, and the reopened screen shows it completed`() {
        signInWithDevice()
        // Two samples of a 48-hour measurement (duration code 48): still running.
        monitor.datasets.add(0, dataset("Attic", LocalDateTime.of(2026, 12, 1, 7, 0), durationCode = 48))
        monitor.running = true
        inRange(monitor)
        val presenter = presenter(5).also { it.visitorProxy.set(visitor) }
        presenter.observeLoading().await { !it }
        // This button shows the start or the stop text, following the monitor's state.
        val button = presenter.listItems.background

        button.text.await { it == DefaultI18N.c(TranslationKey.BUTTON_STOP_TEST).uppercase() }
        // Once the test shows as running, the button's action is no longer the logged start (b.d.d.a.h).
        button.action.await { it !is b.d.d.a.h }.execute(null)
        // The stop dialog's first action confirms the stop.
        presenter.observeState().await { it.id == "stop_measurement_dialog" }.actions.first().action.await { true }.execute(null)

        // The latch falls on the visitor's first onNavigate, which the stop triggers; 20 s is the
        // wait allowed.
        assertTrue(visitor.back.await(20, TimeUnit.SECONDS))
        assertFalse(monitor.running)

        // The monitor ended the dataset at the two hours it recorded, so it reads completed and a new test may start.
        val reopened = presenter(5)
        reopened.observeLoading().await { !it }
        // Three rows are now expected, with Attic first.
        val attic = reopened.itemsModel.items.await { items -> items.count { it is MeasurementForm } == 3 }.filterIsInstance<MeasurementForm>().first()
        assertEquals("Attic", attic.name.text.await { true })
        // The dataset icon must turn visible for the completed dataset.
        attic.datasetIcon.hidden.await { !it }
        // With nothing running, the same button offers start.
        reopened.listItems.background.text.await { it == DefaultI18N.c(TranslationKey.BUTTON_START_TEST).uppercase() }
    }

    @Test
    fun `generate report without a connection shows the offline dialog`() {
        val device = signInWithDevice()
        // The service holds the Kitchen dataset, commented (dated by its first sample, an interval after its start), so its row may make a report.
        device.datasets["2800123-2026-11-20T10:00:00Z"] = Store.Dataset().apply {
            externalId = "2800123-2026-11-20T10:00:00Z"; name = "Kitchen"; startedAt = java.time.Instant.parse("2026-11-20T10:00:00Z"); samples = listOf(); this.device = device
            commented = Store.Comment().apply { comment = "Dry" }
        }
        inRange(monitor)
        // NONE connectivity sends the report action into its offline branch.
        val presenter = presenter(5, m.b(com.mirego.trikot.http.l.a_2.NONE))
        presenter.observeLoading().await { !it }

        val button = presenter.itemsModel.items.await { items -> items.count { it is MeasurementForm } == 2 }
            .filterIsInstance<MeasurementForm>().first().generateReportButton
        // The report button is awaited visible before it is tapped.
        button.hidden.await { !it }
        button.action.await { true }.execute(null)

        presenter.observeState().await { it.id == "generate_report_offline" }
    }

    @Test
    fun `the connected monitor's live readings head its list, in the user's units`() {
        signInWithDevice()
        // Worked values: 123 shows as 123.0, 2150 as 21.5, 4520 as 45.2 and 1013250 as 101.3250.
        monitor.current = StandInMonitor.Sample(radon = 123, temperature = 2150, humidity = 4520, pressure = 1013250, flags = 0)
        inRange(monitor)
        val presenter = presenter(5)
        presenter.observeLoading().await { !it }

        // The live readings item must be the first item of the list.
        val readings = presenter.itemsModel.items.await { items -> items.firstOrNull() is DeviceMeasurementsItem }.first() as DeviceMeasurementsItem

        assertEquals(
            listOf("123.0", "21.5", "45.2", "101.3250"),
            with(readings) { listOf(header.value, firstField.value, secondField.value, thirdField.value) }.map { it.text.await { true } }
        )
    }

    /**
     * Records what navigation the presenter asks for: device reopenings go into devices, and any
     * onNavigate counts down back, which starts at 1. Other destinations are ignored.
     */
    private val visitor = object : NavigationVisitor {
        val devices = mutableListOf<DeviceNavigationInfo>()
        val back = CountDownLatch(1)
        override fun onNavigate(extra: Any?) { back.countDown() }
        override fun visitDeviceInfo(deviceNavigationInfo: DeviceNavigationInfo) { devices += deviceNavigationInfo }
        override fun visitDeviceInfos(deviceInfosNavigationInfo: DeviceInfosNavigationInfo) {}
        override fun visitDatasetMetadata(datasetMetadataNavigationInfo: DatasetNavigationInfo, extra: Any?) {}
        override fun visitCyneLia(cyneLiaNavigationInfo: CyneLiaNavigationInfo, extra: Any?) {}
        override fun visitReportConfiguration(reportConfigurationNavigationInfo: ReportConfigurationNavigationInfo, extra: Any?) {}
        override fun visitUpdateFirmware(updateFirmwareNavigationInfo: UpdateFirmwareNavigationInfo, extra: Any?) {}
    }
}
