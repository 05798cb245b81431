package app.ui

import org.reactivestreams.Publisher

/**
 * A text input's view model (the view-model library's input text): its hint, kind of input, shown
 * value, color, button state and whether it is enabled; onValueChanged takes what the user types.
 */
interface Toggleable : Model {
    val hint: Publisher<String>
    val inputType: Publisher<b.d.d.g.z.e_2>
    val displayValue: Publisher<String>
    val valueState: Publisher<b.d.d.g.z.b_2?>
    val buttonState: Publisher<b.d.d.g.z.d_2>
    val isEnabled2: Publisher<Boolean>
    fun onValueChanged(value: String)
}
