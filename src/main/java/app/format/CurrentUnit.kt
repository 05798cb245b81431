/*
 * Turns unit-dependent values into streams that follow the current unit system: each method maps
 * the wrapped unit-system publisher through Measure.convert, so each emitted unit system yields a
 * freshly converted value.
 */
package app.format

import app.models.UnitSystem
import b.a.a.l.units.Measure
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.switchMap
import org.reactivestreams.Publisher

data class CurrentUnit(private val currentUnit: Publisher<UnitSystem>) {

    fun <T> convert(convertible: Measure<T>) = currentUnit.map { unitSystem -> convertible.convert(unitSystem) }

    // The names callers use for convert: a value, its unit label key, its label key, its number format.
    fun <T> valueFor(convertible: Measure<T>) = convert(convertible)
    fun <T> unitKey(convertible: Measure<T>) = convert(convertible)
    fun <T> unitFor(convertible: Measure<T>) = convert(convertible)
    fun <T> labelFor(convertible: Measure<T>) = convert(convertible)
    fun <T> formatPattern(convertible: Measure<T>) = convert(convertible)

    /**
     * Only the first element of each triple is converted; the second and third pass through
     * unchanged, in a new list per unit system.
     */
    fun <T1, T2, T3> convertAll(convertible: List<Triple<Measure<T1>, T2, T3>>) = currentUnit.map { unitSystem ->
        convertible.map { item -> Triple(item.first.convert(unitSystem), item.second, item.third) }
    }

    /**
     * switchMap drops the previous measure's stream when a new measure arrives, so output follows
     * the latest measure.
     */
    fun <T> convertPublisher(convertiblePublisher: Publisher<Measure<T>>) = convertiblePublisher.switchMap { convert(it) }
}
