package app.model.device

import app.models.DatasetMetaData
import app.time.IsoTimestamp
import org.reactivestreams.Publisher

/**
 * A connected monitor's settings: lock state, sending new settings, its clock and sample count.
 */
interface DeviceSettingsStore {
    val isLocked: Publisher<Boolean>
    val isUpdating: Publisher<Boolean>
    val latestDeviceState: Publisher<IsoTimestamp>
    val pendingCount: Publisher<Int>

    fun updateSetting(metaData: DatasetMetaData, isVisible: Boolean): Publisher<Boolean>
}
