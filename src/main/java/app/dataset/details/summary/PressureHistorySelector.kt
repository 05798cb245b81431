/*
 * Supplies pressure graph history from measurementUnits.scaledValuePoints, one triple of value, x
 * label and formatted date per point.
 */
package app.dataset.details.summary

import app.model.device.DeviceDetails
import b.a.a.l.units.Pressure

internal object PressureHistorySelector : (DeviceDetails) -> List<Triple<Pressure, String, String>> {
    override fun invoke(input: DeviceDetails) = input.measurementUnits.scaledValuePoints
}
