/*
 * Checks that the device information presenter shows values from two sources: the in-range monitor
 * supplies firmware date, clock and calibration expiry, and the signed-in device record supplies
 * the date added and the last calibration. The test signs in with a device, brings the monitor
 * into range, then builds the presenter over a DeviceStatusProvider that joins the device
 * repository and Bluetooth. It then waits on each item's hint stream and expects each hint as a
 * year-month-day string.
 */
package app.devices.info

import app.data.repository.DeviceStatusProvider
import app.devices.info.navigation.DeviceInfosNavigationInfo
import app.devices.info.presenter.DeviceInfosPresenter
import app.state.ScreenState
import java.time.Instant
import java.time.LocalDateTime
import monitor.StandInMonitor
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import testing.ServicesFixture
import testing.await

/**
 * Device information as DefaultNavigationFactory joins it: the presenter over the
 * Bluetooth repository (stand-in monitor) and the device repository (stand-in service).
 */
@RunWith(RobolectricTestRunner::class)
class DeviceInfosTest : ServicesFixture() {
    /**
     * The monitor holds one dataset with empty metadata bytes and no samples; no assertion reads
     * that dataset.
     */
    private val monitor = monitor(datasets = listOf(StandInMonitor.Dataset(LocalDateTime.of(2026, 10, 2, 14, 0), 3600, ByteArray(0), listOf())))

    @Test
    fun `the screen shows the monitor's firmware date, clock and calibration and the service's dates`() {
        signInWithDevice {
            ownershipConfirmedAt = Instant.parse("2025-06-30T10:00:00Z")
            // Set to the same instant as the ownership confirmation, so the date-added hint has
            // one expected value whichever of the two fields the presenter reads.
            insertedAt = ownershipConfirmedAt
            calibratedAt = Instant.parse("2026-01-15T00:00:00Z")
        }
        inRange(monitor)
        val presenter = DeviceInfosPresenter(
            DeviceInfosNavigationInfo(monitor.name, monitor.address, "2800123"),
            DeviceStatusProvider(
                deviceRepository(),
                bluetooth
            ),
            DefaultI18N
        )

        // The monitor-backed hints are empty until the monitor answers, so their predicates skip
        // empty values; the service-backed hints take the first value emitted.
        assertEquals("2024-05-17", presenter.firmwareItem.hint.await { it.isNotEmpty() })
        assertEquals("2026-12-01", presenter.clockItem.hint.await { it.isNotEmpty() })
        assertEquals("2025-06-30", presenter.dateAddedItem.hint.await { true })
        // The service has no calibration expiry for it, so the monitor's own calibration date shows.
        assertEquals("2027-03-01", presenter.calibrationItem.hint.await { true })
        assertEquals("2026-01-15", presenter.lastCalibrationItem.hint.await { true })
        // Once every item has loaded, the screen state is still EMPTY.
        assertEquals(ScreenState.EMPTY, presenter.observeState().await { true })
    }
}
