/*
 * Picks sensorConfig.maxRate as the maximum value shown in the temperature summary row.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Temperature

internal object TemperatureMaxSelector : (DeviceDetails) -> Temperature {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.maxRate
}
