package app.device.detail

import app.model.device.DeviceSettingsStore
import app.bluetooth.device.viewmodel.DeviceListItem
import app.models.DatasetMetaData
import b.a.a.l.units.Humidity
import b.a.a.l.units.Pressure
import b.a.a.l.units.Radon
import b.a.a.l.units.Temperature
import com.mirego.trikot.streams.reactive.j
import f.a.a_2
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Every flow is derived once, when the view model is built, from the device item, so each keeps
 * following the item's own stream.
 */
class DeviceSettingsViewModel(
    private val cymetorDevice: DeviceListItem
) : DeviceSettingsStore {
    private val temperatureFlow = j.e(cymetorDevice.temperature) { Temperature(it) }
    private val humidityFlow = j.e(cymetorDevice.humidity) { Humidity(it) }
    private val pressureFlow = j.e(cymetorDevice.pressure) { Pressure(it) }
    private val deviceName = cymetorDevice.name
    private val deviceSerial = cymetorDevice.serialNumber
    private val radonFlow: a_2<Radon> = j.e(cymetorDevice.radon) { Radon(it) }
    private val vocFlow: a_2<Radon> = j.e(cymetorDevice.radius) { Radon(it) }
    private val pm25Flow: a_2<Radon> = j.e(cymetorDevice.minWidth) { Radon(it) }
    private val connectedFlow = cymetorDevice.isConnected
    /**
     * Emits the size of each datasets list, so an empty list gives 0.
     */
    private val datasetCountFlow = j.e(cymetorDevice.datasets) { it.size }
    private val firmwareVersionFlow = cymetorDevice.firmwareVersion

    override val isConnected: a_2<Boolean> get() = connectedFlow

    /**
     * Sends the settings without metadata and with zero durations.
     */
    override val stopRequest: a_2<Boolean>
        get() = cymetorDevice.startTest(null, true, false, 0.0, 0.0)

    /**
     * Sends the settings using the durations of the given metadata, zero where missing.
     */
    override fun updateSetting(metaData: DatasetMetaData, isVisible: Boolean): a_2<Boolean> {
        // A missing duration or delay becomes zero hours, so the call always gets both durations.
        val duration = metaData.durationCodeUInt ?: Duration.ZERO
        val delay = metaData.delayCodeUInt ?: Duration.ZERO
        // The second argument is always true here, as it is in stopRequest. The duration goes
        // where ScheduleCommand encodes hours, days and weeks, the delay where it encodes quarter
        // hours, as the metadata codes them.
        return cymetorDevice.startTest(
            metaData,
            true,
            isVisible,
            duration.toDouble(DurationUnit.SECONDS),
            delay.toDouble(DurationUnit.SECONDS),
        )
    }

    override val firmwareVersion: a_2<b.d.d.c.c.a_2> get() = firmwareVersionFlow

    override val datasetCount: a_2<Int> get() = datasetCountFlow

    override val temperature: a_2<Temperature> get() = temperatureFlow
    override val humidity: a_2<Humidity> get() = humidityFlow
    override val pressure: a_2<Pressure> get() = pressureFlow
    override val radon: a_2<Radon> get() = radonFlow
}
