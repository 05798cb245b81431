/*
 * Shared contract for values whose output depends on UnitSystem; each implementation picks T.
 */
package b.a.a.l.units

import app.models.UnitSystem

interface Measure<T> {
    fun convert(unitSystem: UnitSystem): T
}
