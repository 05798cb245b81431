/*
 * Temperature stored as celcius: METRIC returns it unchanged, and UNITED_STATES applies times 1.8
 * plus 32, so 20 becomes 68.
 */
package b.a.a.l.units

import app.models.UnitSystem

data class Temperature(private val celcius: Float) : Measure<Float> {
    override fun convert(unitSystem: UnitSystem): Float {
        return when (unitSystem) {
            UnitSystem.METRIC -> celcius
            UnitSystem.UNITED_STATES -> celcius * 1.8f + 32
        }
    }
}
