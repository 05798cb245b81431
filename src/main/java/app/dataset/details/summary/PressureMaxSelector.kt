/*
 * Picks sensorConfig.maxScaled as the pressure summary row's maximum value.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Pressure

internal object PressureMaxSelector : (DeviceDetails) -> Pressure {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.maxScaled
}
