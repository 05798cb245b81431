package app.model.device

import app.models.DatasetMetaData
import app.time.IsoTimestamp
import b.a.a.l.units.Humidity
import b.a.a.l.units.Pressure
import b.a.a.l.units.Radon
import b.a.a.l.units.Temperature
import org.reactivestreams.Publisher

/**
 * A connected monitor's settings: connection state, sending new settings or the stop, its firmware
 * version and dataset count; and its live readings.
 */
interface DeviceSettingsStore {
    val isConnected: Publisher<Boolean>
    val stopRequest: Publisher<Boolean>
    val firmwareVersion: Publisher<IsoTimestamp>
    val datasetCount: Publisher<Int>
    val temperature: Publisher<Temperature>
    val humidity: Publisher<Humidity>
    val pressure: Publisher<Pressure>
    val radon: Publisher<Radon>

    fun updateSetting(metaData: DatasetMetaData, isVisible: Boolean): Publisher<Boolean>
}
