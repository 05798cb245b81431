/*
 * Base for form items that show a required-field message only once enable has been called; until
 * then every validation message is empty.
 */
package app.ui.forms

import app.ui.items.BaseItem
import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.processors.combine
import org.reactivestreams.Publisher

open class InputValidator : BaseItem() {
    private val enabled = Publishers.behaviorSubject(false)

    open val enabledState: BehaviorSubject<Boolean>
        get() = enabled

    protected fun createValidationMessage(input: TextInputState): Publisher<String> {
        return enabledState.combine(
            input.inputStream
        ).map {
            with(it) {
                when {
                    // When the combined enabled value is true, the message comes from the input's
                    // current stream value, not the combined one: blank text gives the required
                    // message. A null enabled value makes !! throw.
                    first!! -> getErrorMessage(
                        input
                    )
                    else -> ""
                }
            }
        }
    }


    protected fun getErrorMessage(input: TextInputState): String {
        return when {
            isNotBlank(input) -> ""
            else -> "This field is required"
        }
    }

    protected fun isNotBlank(input: TextInputState): Boolean {
        return !input.inputStream.value.isNullOrBlank()
    }

    /**
     * Sets the subject that every validation message combines with, and always returns true.
     */
    open fun enable() : Boolean {
        enabledState.value = true
        return true
    }

}
