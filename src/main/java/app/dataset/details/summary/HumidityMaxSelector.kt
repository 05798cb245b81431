/*
 * Picks sensorConfig.maxFloat as the humidity summary row's maximum value.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Humidity

internal object HumidityMaxSelector : (DeviceDetails) -> Humidity {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.maxFloat
}
