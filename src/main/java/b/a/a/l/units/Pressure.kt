/*
 * Pressure stored in kPa: METRIC returns it as is, and UNITED_STATES scales it, so 100 becomes
 * 29.53.
 */
package b.a.a.l.units

import app.models.UnitSystem

data class Pressure(private val kpa: Float) : Measure<Float> {
    override fun convert(unitSystem: UnitSystem): Float {
        return when (unitSystem) {
            UnitSystem.METRIC -> kpa
            UnitSystem.UNITED_STATES -> kpa * 0.2953f
        }
    }
}
