/*
 * Obtains the calibration date of one dataset. Packets with non-zero flags have a date decoded
 * into result, and a record header whose value is zero passes that date to G, or defaultDate when
 * none was stored, while any other header value passes an exception to F. The SetChannelCommand
 * bytes go to i only after both handlers are registered.
 */
package app.bluetooth.asracp

import app.device.codec.toCorentiumDate
import app.device.command.SetChannelCommand
import app.dispatch.ImmediateDispatchQueue
import app.concurrent.ExecutableTracker
import app.spec.SpecRegistry
import app.models.Packet
import app.models.RecordHeader
import async.core.AsyncResult
import app.scope.cancel.CancellableScope
import app.time.IsoTimestamp
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j

internal class CalibrationDateFetcher(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val asrNotification: AsyncResult<Packet>,
    private val datasetIndex: Int,
): a_2<IsoTimestamp>(
    ImmediateDispatchQueue(),
) {
    /**
     * Starts as null, so a zero-value header that arrives before any dated packet leads to
     * defaultDate.
     */
    val result: ExecutableTracker<IsoTimestamp?> = ExecutableTracker<IsoTimestamp?>(null)

    companion object {
        // Parsed once and shared as the fallback timestamp; also registers it with SpecRegistry
        // and still yields the parsed value.
        val defaultDate = IsoTimestamp.parse("2000-01-01T00:00:00Z").also { SpecRegistry.register(it)}
    }

    override fun I(cancellableManager: CancellableScope) {
        asrNotification.j(cancellableManager) { packet ->
            if (packet.flags != 0.toByte()) {
                // compareAndSet against null keeps the first decoded date, and dates from later
                // packets are dropped.
                result.compareAndSet(null, packet.toCorentiumDate())
            }
        }
        asracpNotification.j(cancellableManager) { header ->
            if (header.value != 0.toByte()) {
                F(Exception("Unable to retrieve dataset date"))
                return@j
            }
            // Fall back to the default date when no packet carried one
            val res = result.value
            if (res != null) {
                G(res)
            } else {
                G(defaultDate)
            }
        }
        asracpCharacteristic.d().j(cancellableManager) {
            it.i(SetChannelCommand(datasetIndex).toBytes())
        }
    }
}
