/*
 * Printf-style number patterns per measurement kind, chosen by unit system; for example, PRESSURE
 * gives "%.4f" for metric and "%.2f" for US.
 */
package app.format

import app.models.UnitSystem
import b.a.a.l.units.Measure

enum class MeasurementFormat(private val metricFormat: String, private val usFormat: String) : Measure<String> {

    HUMIDITY("%.1f", "%.1f"),
    PRESSURE("%.4f", "%.2f"),
    RADON("%.1f", "%.1f"),
    TEMPERATURE("%.1f", "%.1f");

    override fun convert(unitSystem: UnitSystem): String = when (unitSystem) {
        UnitSystem.METRIC -> metricFormat
        UnitSystem.UNITED_STATES -> usFormat
    }
}
