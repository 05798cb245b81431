/*
 * Picks sensorConfig.maxCount as the radon summary row's maximum value.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Radon

internal object RadonMaxSelector : (DeviceDetails) -> Radon {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.maxCount
}
