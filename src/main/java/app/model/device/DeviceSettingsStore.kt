package app.model.device

import app.models.DatasetMetaData
import app.time.IsoTimestamp
import b.a.a.l.units.Humidity
import b.a.a.l.units.Pressure
import b.a.a.l.units.Radon
import b.a.a.l.units.Temperature
import org.reactivestreams.Publisher

/**
 * A connected monitor's settings: connection state, sending new settings, its clock and sample count;
 * and its live readings.
 */
interface DeviceSettingsStore {
    val isConnected: Publisher<Boolean>
    val isUpdating: Publisher<Boolean>
    val latestDeviceState: Publisher<IsoTimestamp>
    val pendingCount: Publisher<Int>
    val temperature: Publisher<Temperature>
    val humidity: Publisher<Humidity>
    val pressure: Publisher<Pressure>
    val radon: Publisher<Radon>

    fun updateSetting(metaData: DatasetMetaData, isVisible: Boolean): Publisher<Boolean>
}
