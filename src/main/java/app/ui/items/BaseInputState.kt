package app.ui.items

import app.ui.Toggleable
import b.d.d.g.z.b_2
import b.d.d.g.z.d_2
import b.d.d.g.z.e_2
import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.viewmodels.properties.ViewModelAction
import org.reactivestreams.Publisher

/**
 * A text input whose properties can be set (the view-model library's mutable input text): what the
 * user typed (userInput, shown as hint and written by onValueChanged), the field's label
 * (displayValue) and the kind of input. The other members are the names callers use for the same
 * properties.
 */
open class BaseInputState : BaseItem(), Toggleable {
    val userInput: BehaviorSubject<String> = Publishers.behaviorSubject("")
    val inputStream get() = userInput
    val value get() = userInput

    override var displayValue: Publisher<String> = m.b("")
    override var inputType: Publisher<e_2> = m.b(e_2.TEXT)
    override val hint: Publisher<String> get() = userInput
    override val valueState: Publisher<b_2?> = m.b(null)
    override val buttonState: Publisher<d_2> = l.a.e()
    override val isEnabled2: Publisher<Boolean> = m.b(true)

    override fun onValueChanged(value: String) {
        userInput.value = value
    }

    var label: Publisher<String>
        @JvmName("label") get() = displayValue
        @JvmName("label") set(label) { displayValue = label }

    fun setPlaceholder(placeholder: Publisher<String>) { displayValue = placeholder }
    fun placeholder(placeholder: Publisher<String>) { displayValue = placeholder }
    fun setHint(placeholder: Publisher<String>) { displayValue = placeholder }
    fun setLabel(placeholder: Publisher<String>) { displayValue = placeholder }

    @JvmName("updateInputType")
    fun setInputType(inputType: Publisher<e_2>) { this.inputType = inputType }
    fun inputType(inputType: Publisher<e_2>) { this.inputType = inputType }
    fun setType(inputType: Publisher<e_2>) { this.inputType = inputType }

    /** The field's tap action (a selection field opens its choices). */
    fun options(action: Publisher<ViewModelAction>) = T3(action)
}
