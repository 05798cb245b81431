/*
 * Supplies temperature graph history from measurementUnits.floatValuePoints2, one triple of value,
 * x label and formatted date per point.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Temperature

internal object TemperatureHistorySelector : (DeviceDetails) -> List<Triple<Temperature, String, String>> {
    override fun invoke(input: DeviceDetails) = input.measurementUnits.floatValuePoints2
}
