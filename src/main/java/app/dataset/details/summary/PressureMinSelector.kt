/*
 * Picks sensorConfig.minScaled as the pressure summary row's minimum value.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Pressure

internal object PressureMinSelector : (DeviceDetails) -> Pressure {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.minScaled
}
