package app.firmware.update

import app.data.repository.FirmwareProvider
import app.data.repository.FirmwareUpdateUseCase
import app.data.source.repository.FirmwareDataSource
import app.firmware.update.viewmodel.UpdateFirmwareViewModel
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shared.i18n.DefaultI18N
import shared.timer.TimerFactory
import testing.ServicesFixture
import testing.await
import testing.collectUntil

/** The firmware update screen's presenter, given the services as DefaultNavigationFactory and AppsBootstrap join them. */
@RunWith(RobolectricTestRunner::class)
class UpdateFirmwareScreenTest : ServicesFixture() {
    private val monitor = monitor()
    /**
     * goBack counts this down once, so a count of 0 means the screen navigated back.
     */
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
            deviceRepository()
        ),
        DefaultI18N,
        TimerFactory.create()
    ).apply { navigator.set(activity) }

    @Test
    fun `a newer firmware is offered, the progress reaches 100 %, the monitor holds the image, the service learns its version, the dashboard opens and it is no longer offered`() {
        val device = signInWithDevice()
        inRange(monitor)
        assertEquals(listOf(true), offered())

        // Blocks until the label reads 100%, which is reached only after the transfer has
        // finished.
        screen.screen.icon.label.text.await { it == "100%" }

        assertTrue(backToDashboard.await(5, TimeUnit.SECONDS))
        // The image the firmware source serves is compared with what the monitor stored. The
        // blocks are compared as lists because arrays compare by identity, and the version is
        // compared with the timestamp the device record received.
        val image = FirmwareDataSource().getDevice().await { true }.data!!
        assertEquals(image.getStartIdx(), monitor.firmwareStartIndex)
        assertEquals(image.getDataBlocks().map { it.toList() }, monitor.firmwareBlocks.map { it.toList() })
        assertEquals(image.source.epochMillis, device.firmwareVersion.toEpochMilli())
        // Connected again, the monitor reports the firmware it now runs, and none newer is offered.
        bluetooth.deleteSample(monitor.address)
        assertEquals(listOf(false), offered())
    }

    /**
     * Takes the monitor's first sample and its first firmware version, then asks FirmwareProvider
     * whether the served image is newer. collectUntil returns the emitted values, so one true or
     * false is expected.
     */
    private fun offered() = bluetooth.observeSample(monitor.address).collectUntil().first().firmwareVersion.collectUntil().first()
        .let { FirmwareProvider(FirmwareDataSource()).isNewerThan(it).collectUntil() }

    @Test
    fun `a monitor that refuses a block ends in the error dialog, which returns to the dashboard`() {
        signInWithDevice()
        inRange(refusingThirdBlock(monitor))

        // The error dialog is matched by its id, and its only action leads back to the dashboard.
        val dialog = screen.observeState().await { it.id == "update_firmware_error_dialog" }
        dialog.actions.single().action.await { true }.execute(null)

        assertEquals(0L, backToDashboard.count)
    }

    @Test
    fun `cancel returns to the dashboard`() {
        screen.screen.primaryAction.action.await { true }.execute(null)

        // Cancel needs no sign-in and no monitor in range, so the primary action is usable before
        // any firmware has loaded.
        assertEquals(0L, backToDashboard.count)
    }
}
