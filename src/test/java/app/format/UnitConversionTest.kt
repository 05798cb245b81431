/*
 * Checks unit conversion and number formatting for each unit system: METRIC returns values
 * unchanged, UNITED_STATES converts them, and each system formats with its own number of decimals.
 */
package app.format

import app.models.UnitSystem
import b.a.a.l.units.Pressure
import b.a.a.l.units.Radon
import b.a.a.l.units.Temperature
import org.junit.Assert.assertEquals
import org.junit.Test

class UnitConversionTest {
    @Test
    fun `metric values are kept and US values are converted`() {
        assertEquals(148f, Radon(148f).convert(UnitSystem.METRIC))
        // 148 becomes 4, which is a division by 37.
        assertEquals(4f, Radon(148f).convert(UnitSystem.UNITED_STATES))
        assertEquals(68f, Temperature(20f).convert(UnitSystem.UNITED_STATES))
        // The check allows a tolerance of 0.01 because the float result is not exact.
        assertEquals(29.91f, Pressure(101.3f).convert(UnitSystem.UNITED_STATES), 0.01f)
    }

    @Test
    fun `each unit system formats a measure with its own precision`() {
        val pressure = 1.23456f

        // Metric keeps four decimals, so 1.23456 rounds to 1.2346; the US format keeps two, giving
        // 1.23.
        assertEquals("1.2346", NumberFormatter.format(MeasurementFormat.PRESSURE.convert(UnitSystem.METRIC), pressure))
        assertEquals("1.23", NumberFormatter.format(MeasurementFormat.PRESSURE.convert(UnitSystem.UNITED_STATES), pressure))
    }
}
