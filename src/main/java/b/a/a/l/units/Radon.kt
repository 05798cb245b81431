/*
 * Radon stored as bqm: METRIC returns it as is, and UNITED_STATES divides by 37, so 370 becomes
 * 10.
 */
package b.a.a.l.units

import app.models.UnitSystem

data class Radon(private val bqm: Float) : Measure<Float> {
    override fun convert(unitSystem: UnitSystem): Float {
        return when (unitSystem) {
            UnitSystem.METRIC -> bqm
            UnitSystem.UNITED_STATES -> bqm / 37f
        }
    }
}
