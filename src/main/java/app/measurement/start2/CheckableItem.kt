package app.measurement.start2

import app.measurement.start.contract.MeasurementCheckableItem
import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m

open class CheckableItem : b.d.d.g.y.a_2(), MeasurementCheckableItem {
    /**
     * Starts unchecked; Callback.perform writes each new value straight into it.
     */
    override val isChecked: b_2<Boolean> = l.a.a(false)

    // Callback that stores the new checked state
    override val selectionItems: f.a.a_2<Callback> = m.b(Callback { newValue -> isChecked.setValue(newValue) })

    class Callback(private val metaAction: (Boolean) -> Unit) {
        fun perform(value: Boolean) {
            metaAction(value)
        }
    }
}
