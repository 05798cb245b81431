/*
 * Maps each measurement kind to the translation key of its unit label, picked by unit system
 * through the same Measure contract as the number patterns.
 */
package app.format

import app.models.UnitSystem
import b.a.a.l.units.Measure
import app.translation.TranslationKey

enum class UnitTranslationKey(
    private val metricKey: TranslationKey,
    private val usKey: TranslationKey
) : Measure<TranslationKey> {

    HUMIDITY(TranslationKey.UNITS_HUMIDITY_METRIC, TranslationKey.UNITS_HUMIDITY_METRIC),
    PRESSURE(TranslationKey.UNITS_PRESSURE_METRIC, TranslationKey.UNITS_PRESSURE_US),
    RADON(TranslationKey.UNITS_RADON_METRIC, TranslationKey.UNITS_RADON_US),
    TEMPERATURE(TranslationKey.UNITS_TEMPERATURE_METRIC, TranslationKey.UNITS_TEMPERATURE_US);

    /**
     * Both UnitSystem values are covered, so each kind yields a key in either system; for example,
     * RADON with UNITED_STATES gives UNITS_RADON_US.
     */
    override fun convert(unitSystem: UnitSystem): TranslationKey = when (unitSystem) {
        UnitSystem.METRIC -> metricKey
        UnitSystem.UNITED_STATES -> usKey
    }
}
