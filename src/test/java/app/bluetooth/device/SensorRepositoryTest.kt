/*
 * Checks SensorRepository against a StandInMonitor that is registered as a peripheral before each
 * test and removed after it. Between those two steps, the repository's observed device for the
 * monitor's address is the object under test. The tests read datasets, headers and samples back,
 * write the monitor's clock, start and stop a measurement, and drive a firmware update that the
 * monitor answers with a non-zero reply. Each test starts from the same monitor state because the
 * properties are rebuilt for each test instance.
 */
package app.bluetooth.device

import testing.collectUntil
import app.appstates.BluetoothDeviceRepository
import app.bluetooth.device.viewmodel.DeviceListItem
import app.firmware.FirmwareImage
import app.models.BuildingMetadata
import app.models.CustomerMetadata
import app.models.DatasetMetaData
import app.models.MetadataCodec
import app.time.IsoTimestamp
import com.mirego.trikot.bluetooth.e_2
import monitor.StandInMonitor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.time.Duration.Companion.hours

class SensorRepositoryTest {
    // Longer than one 112-byte segment of the monitor's metadata memory.
    private val metadata = DatasetMetaData(
        customer = CustomerMetadata(name = "Ada Client", address = "12 Long Lake Road", city = "Sherbrooke", email = "ada.client@example.com"),
        datasetName = "Basement", delayCode = 12, durationCode = 8,
        building = BuildingMetadata(propertyName = "Villa Nova", roomType = "Bedroom", floor = "Basement level two"),
    )
    /**
     * The first dataset's metadata bytes are all of MetadataCodec's segments for metadata joined
     * in order, and its delay and duration codes match the ones in metadata; the second dataset
     * has no metadata and no samples.
     */
    private val monitor = StandInMonitor(
        name = "Monitor 2800123",
        address = "C4:7F:51:00:2A:BB",
        serialNumber = 2800123,
        calibrationDate = LocalDateTime.of(2027, 3, 1, 0, 0),
        firmwareDate = LocalDate.of(2024, 5, 17),
        clock = LocalDateTime.of(2026, 12, 1, 8, 30),
        freeMemory = 50f,
        datasets = listOf(
            StandInMonitor.Dataset(
                start = LocalDateTime.of(2026, 11, 20, 9, 0),
                intervalSeconds = 3600,
                metadata = MetadataCodec.toSegments(metadata).fold(ByteArray(0)) { all, segment -> all + segment },
                samples = listOf(
                    StandInMonitor.Sample(radon = 85, temperature = 2150, humidity = 4520, pressure = 1013, flags = 0),
                    StandInMonitor.Sample(radon = 120, temperature = -210, humidity = 4600, pressure = 1011, flags = 0x80),
                    StandInMonitor.Sample(radon = 97, temperature = 2210, humidity = 4710, pressure = 1009, flags = 0),
                ),
                delayCode = 12,
                durationCode = 8,
            ),
            StandInMonitor.Dataset(LocalDateTime.of(2026, 10, 2, 14, 0), 3600, ByteArray(0), listOf()),
        ),
    )
    private val repository = BluetoothDeviceRepository(e_2.b.a())
    private lateinit var device: SensorRepository

    @Before
    fun connect() {
        // The monitor must be among the peripherals before observeSample runs, or the repository
        // has no device at that address to give.
        e_2.b.peripherals += monitor
        // Takes the first device emitted for the address; the cast fails the test if the
        // repository gives any other kind of item.
        device = repository.observeSample(monitor.address).collectUntil().first() as SensorRepository
    }

    @After
    fun disconnect() {
        // Undoes connect in reverse order: the repository drops the device first, then the monitor
        // stops being a peripheral.
        repository.deleteSample(monitor.address)
        e_2.b.peripherals -= monitor
    }

    /**
     * Builds a fresh device for the same monitor, so later reads list the monitor's datasets again
     * instead of reusing the previous device object.
     */
    private fun reconnect(): DeviceListItem {
        disconnect()
        connect()
        return device
    }

    @Test
    fun `a dataset reads back with its metadata, date, serial number, schedule and samples`() {
        val dataset = device.datasets.collectUntil().first()[0]

        assertEquals(metadata, dataset.metadata.collectUntil().first())
        // The date is the packet's date plus one sampling interval, and so is the first sample's.
        assertEquals(IsoTimestamp.parse("2026-11-20T10:00:00Z"), dataset.date.collectUntil().first())
        val settings = dataset.header.collectUntil().first()
        assertEquals("2800123", settings.serialNumber)
        assertEquals(IsoTimestamp.parse("2027-03-01T00:00:00Z"), settings.calibrationExpirationDate)
        // Delay code 12 is twelve quarter hours; duration code 8 is eight hours.
        assertEquals(3.hours, settings.currentDelay)
        assertEquals(8.hours, settings.currentDuration)
        // Raw temperature and humidity are in hundredths: 2150 reads as 21.5, -210 as -2.1 and
        // 4520 as 45.2, while radon and pressure come through unchanged.
        val samples = dataset.sampling.collectUntil().first().entries
        assertEquals(listOf(85, 120, 97), samples.map { it.radonShortTermAvg })
        assertEquals(listOf(21.5f, -2.1f, 22.1f), samples.map { it.temp })
        assertEquals(listOf(45.2f, 46f, 47.1f), samples.map { it.humidity })
        assertEquals(listOf(1013, 1011, 1009), samples.map { it.pressure })
        // Samples are one interval (3600 s) apart starting at the dataset's date, so the three
        // fall at 10:00, 11:00 and 12:00.
        assertEquals(IsoTimestamp.parse("2026-11-20T12:00:00Z"), samples[2].sampleRecorded)
        // Only the first and the last of the three samples are marked as an end entry.
        assertEquals(listOf(true, false, true), samples.map { it.isFirstOrLastEntry })
        // The second sample is the one whose raw flags were 0x80.
        assertTrue(samples[1].hasFlag0x80())
    }

    @Test
    fun `the firmware date reads back and the clock is written then read back`() {
        val date = IsoTimestamp.parse("2026-12-16T07:45:10Z")

        // The monitor's firmware date comes back as that day at midnight UTC.
        assertEquals(IsoTimestamp.parse("2024-05-17T00:00:00Z"), device.firmwareVersion.collectUntil().first())
        // Writing the clock emits a single true, and the monitor then holds the given instant's
        // fields as its local time.
        assertEquals(listOf(true), device.dateStatus(date).collectUntil())
        assertEquals(LocalDateTime.of(2026, 12, 16, 7, 45, 10), monitor.clock)
    }

    @Test
    fun `a measurement starts with its metadata and schedule, reads back, then stops`() {
        val started = DatasetMetaData(datasetName = "Kitchen")

        // The schedule arguments are seconds: 48 * 3600.0 = 172800 is read back below as the
        // 48-hour duration and 2 * 3600.0 = 7200 as the 2-hour delay.
        assertEquals(listOf(true), device.startTest(started, true, false, 48 * 3600.0, 2 * 3600.0).collectUntil())
        assertTrue(monitor.running)
        // The started measurement adds a third dataset to the monitor's two, and it is the one at
        // index 0.
        val dataset = reconnect().datasets.collectUntil().first().also { assertEquals(3, it.size) }[0]
        assertEquals(started, dataset.metadata.collectUntil().first())
        assertEquals(2.hours, dataset.header.collectUntil().first().currentDelay)
        assertEquals(48.hours, dataset.header.collectUntil().first().currentDuration)

        // Null metadata with a zero schedule stops the running measurement; the call still emits
        // true.
        assertEquals(listOf(true), device.startTest(null, true, false, 0.0, 0.0).collectUntil())
        assertFalse(monitor.running)
    }

    @Test
    fun `a non-zero reply ends the firmware update in its error`() {
        val image = FirmwareImage(IsoTimestamp.now(), "STARTIDX=4 NUMWRITES=3\n00112233445566778899AABBCCDDEEFF")

        // collectUntil would stop at full progress, but the error that ends the stream first is
        // caught by runCatching and its message checked.
        val error = runCatching { device.updateFirmware(image).collectUntil { it == 1f } }.exceptionOrNull()

        assertEquals("Unable to start firmware update: 3", error?.message)
    }
}
