/*
 * Writes an EndSyncCommand to the characteristic from asracpCharacteristic and turns the status
 * byte of the asracpNotification reply into an outcome: zero gives G(true), and any other value
 * gives F an Exception.
 */
package app.bluetooth.asracp

import app.device.command.EndSyncCommand
import app.dispatch.ImmediateDispatchQueue
import app.models.RecordHeader
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j
import async.core.AsyncResult

internal class FirmwareUpdateStarter(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>
) : a_2<Boolean>(ImmediateDispatchQueue()) {

    override fun I(cancellableManager: CancellableScope) {
        asracpNotification.j(cancellableManager) {
            val status = it.value
            // The status is copied into the message, so a status of 2 reads ": 2". No payload data
            // plays a part in this check.
            if (status != 0.toByte()) {
                F(Exception("Unable to start firmware update: $status"))
            } else {
                G(true)
            }
        }

        asracpCharacteristic.d().j(cancellableManager) { characteristic ->
            characteristic.i(EndSyncCommand().toBytes())
        }
    }
}
