/*
 * Obtains an integer for one dataset by handing SetModeCommand(datasetIndex, 0) bytes to i and
 * passing the length of each record header that follows to G. The handler is registered before the
 * command. Unlike the other fetchers, it does not check header.value.
 */
package app.bluetooth.asracp

import app.device.command.SetModeCommand
import app.dispatch.ImmediateDispatchQueue
import app.models.RecordHeader
import async.core.AsyncResult
import app.scope.cancel.CancellableScope
import com.mirego.trikot.streams.reactive.d
import com.mirego.trikot.streams.reactive.executable.a_2
import com.mirego.trikot.streams.reactive.j

internal class DatasetIndexFetcher(
    private val asracpCharacteristic: AsyncResult<com.mirego.trikot.bluetooth.a_2>,
    private val asracpNotification: AsyncResult<RecordHeader>,
    private val datasetIndex: Int,
): a_2<Int>(
    ImmediateDispatchQueue(),
) {
    override fun I(cancellableManager: CancellableScope) {
        asracpNotification.j(cancellableManager) { header ->
            G(header.length)
        }
        asracpCharacteristic.d().j(cancellableManager) {
            it.i(SetModeCommand(datasetIndex, 0).toBytes())
        }
    }
}
