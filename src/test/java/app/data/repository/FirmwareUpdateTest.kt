package app.data.repository

import app.data.source.repository.FirmwareDataSource
import java.time.Instant
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.ServicesFixture
import testing.collectUntil

/**
 * Firmware update (job 24) as AppsBootstrap joins it: the firmware source shipped with the app, the
 * Bluetooth repository over the stand-in monitor (older firmware) and the device repository over
 * the stand-in service.
 */
@RunWith(RobolectricTestRunner::class)
class FirmwareUpdateTest : ServicesFixture() {
    private val firmwareSource = FirmwareDataSource()
    private val monitor = monitor()
    private val useCase = FirmwareUpdateUseCase(
        bluetooth,
        firmwareSource,
        deviceRepository()
    )

    @Test
    fun `a newer firmware is offered, uploads every block to the monitor until done, the service learns its version, and it is no longer offered`() {
        val device = signInWithDevice()
        inRange(monitor)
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
        assertEquals(Instant.parse("2025-03-02T00:00:00Z"), device.firmwareVersion)
        // Connected again, the monitor reports the firmware it now runs, and none newer is offered.
        bluetooth.deleteSample(monitor.address)
        val updatedFirmware = bluetooth.observeSample(monitor.address).collectUntil().first().background.collectUntil().first()
        assertEquals(listOf(false), FirmwareProvider(firmwareSource).isAuthorized(updatedFirmware).collectUntil())
    }

    @Test
    fun `a monitor that refuses a block ends the update in its error`() {
        signInWithDevice()
        inRange(refusingThirdBlock(monitor))

        val progress = useCase.getMeasurementValue(monitor.address, "2800123").collectUntil { it.value == 1f || it.error != null }

        assertEquals("Unable to upload packet: 2", progress.last().error?.message)
        assertEquals(2, monitor.firmwareBlocks.size)
    }
}
