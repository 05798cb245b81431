/*
 * Picks sensorConfig.minCount as the radon summary row's minimum value.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Radon

internal object RadonMinSelector : (DeviceDetails) -> Radon {
    override fun invoke(input: DeviceDetails) = input.sensorConfig.minCount
}
