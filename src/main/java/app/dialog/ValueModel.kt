package app.dialog

import app.ui.Label
import app.ui.Model
import org.reactivestreams.Publisher

interface ValueModel : Model {
    /**
     * Emits null when no value is available, not zero.
     */
    val value: Publisher<Float?>
    val valueLabel: Label
    val label: Label get() = valueLabel

    /** True while the progress is hidden (nothing left to show). */
    val ready: Publisher<Boolean> get() = hidden
}
