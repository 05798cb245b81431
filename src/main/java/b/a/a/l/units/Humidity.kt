/*
 * Relative humidity value that convert returns unchanged under every unit system.
 */
package b.a.a.l.units

import app.models.UnitSystem

data class Humidity(private val relative: Float) : Measure<Float> {
    override fun convert(unitSystem: UnitSystem): Float {
        return relative
    }
}
