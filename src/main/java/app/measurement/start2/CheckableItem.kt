/*
 * Holds a checked flag that starts as false and is exposed through isChecked, and hands out a
 * Callback whose perform writes whatever boolean it receives back into that same flag.
 */
package app.measurement.start2

import com.mirego.trikot.streams.reactive.b_2
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m

open class CheckableItem : b.d.d.g.y.a_2(), app.measurement.start.contract.CheckableItem {
    private val checked: b_2<Boolean> = l.a.a(false)

    override fun isChecked() = checked

    // Callback that stores the new checked state
    override fun selectionItems(): f.a.a_2<Callback> = m.b(Callback { newValue -> checked.setValue(newValue) })

    /**
     * Wraps a single lambda; perform forwards its argument unchanged, so a Callback's effect
     * depends entirely on the lambda it was built with.
     */
    class Callback(private val metaAction: (Boolean) -> Unit) {
        fun perform(value: Boolean) {
            metaAction(value)
        }
    }
}
