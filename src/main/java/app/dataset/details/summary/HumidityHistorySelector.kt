/*
 * Supplies humidity graph history from measurementUnits.floatValuePoints: value, x label and
 * formatted date per point.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Humidity

internal object HumidityHistorySelector : (DeviceDetails) -> List<Triple<Humidity, String, String>> {
    override fun invoke(input: DeviceDetails) = input.measurementUnits.floatValuePoints
}
