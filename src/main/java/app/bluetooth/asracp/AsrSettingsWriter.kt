/*
 * Sends a StartSyncCommand built from firstIndex and lastIndex through the characteristic from
 * asracpCharacteristic. The status byte of the asracpNotification reply then picks the outcome:
 * zero leads to G(true), and any other value leads to F with an Exception. Only one command is
 * written, and only that one status byte is checked.
 */
package app.bluetooth.asracp

import app.device.command.StartSyncCommand
import app.dispatch.ImmediateDispatchQueue
import app.models.RecordHeader
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j
import async.core.AsyncResult

internal class AsrSettingsWriter(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val firstIndex: Int,
    private val lastIndex: Int
) : a_2<Boolean>(ImmediateDispatchQueue()) {

    override fun I(cancellableManager: CancellableScope) {
        asracpNotification.j(cancellableManager) {
            val status = it.value
            // A nonzero status is put into the message as it is, so a status of 3 gives a message
            // ending in ": 3".
            if (status != 0.toByte()) {
                F(Exception("Unable to start firmware update: $status"))
            } else {
                G(true)
            }
        }

        asracpCharacteristic.d().j(cancellableManager) { characteristic ->
            characteristic.i(StartSyncCommand(firstIndex, lastIndex).toBytes())
        }
    }
}
