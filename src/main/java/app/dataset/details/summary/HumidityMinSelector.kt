/*
 * Picks sensorConfig.minFloat as the humidity summary row's minimum value.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Humidity

internal object HumidityMinSelector : (DeviceDetails) -> Humidity {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.minFloat
}
