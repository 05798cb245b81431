/*
 * Supplies radon graph history from measurementUnits.intValuePoints: value, x label and formatted
 * date.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Radon

internal object RadonHistorySelector : (DeviceDetails) -> List<Triple<Radon, String, String>> {
    override fun invoke(input: DeviceDetails) = input.measurementUnits.intValuePoints
}
