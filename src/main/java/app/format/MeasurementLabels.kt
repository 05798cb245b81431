/*
 * Builds a label stream of the form number, space, translated unit, where both the pattern and the
 * unit key follow the current unit system.
 */
package app.format

import app.i18n.I18N
import app.streams.combine
import com.mirego.trikot.streams.reactive.map
import org.reactivestreams.Publisher

object MeasurementLabels {

    fun createLabel(
        i18N: I18N,
        currentUnit: CurrentUnit,
        value: Float,
        convertibleFormat: MeasurementFormat,
        convertibleTranslationKey: UnitTranslationKey
    ): Publisher<String> {
        return combine(
            currentUnit.convert(convertibleFormat),
            currentUnit.convert(convertibleTranslationKey)
        ).map { (format, translationKey) ->
            val formattedMeasurement = NumberFormatter.format(format, value)
            return@map "$formattedMeasurement ${i18N.translate(translationKey)}"
        }
    }
}
