/*
 * Toggle item whose label and enabled publishers can be replaced; they start as empty text and
 * true.
 */
package app.ui.forms

import app.dialog.ToggleItem
import app.ui.items.BaseInputState
import app.ui.state.StateFactory
import org.reactivestreams.Publisher

class TextInputState : BaseInputState(), ToggleItem {

    var text: Publisher<String> = StateFactory.create("")
    var enabled: Publisher<Boolean> = StateFactory.create(true)

    override val labelText: Publisher<String> get() = text

    override val isEnabled: Publisher<Boolean> get() = enabled

    /**
     * Each pair of functions makes the same assignment. JvmName keeps setText from clashing on the
     * JVM with the property's generated setter.
     */
    @JvmName("updateText")
    fun setText(text: Publisher<String>) { this.text = text }
    fun text(text: Publisher<String>) { this.text = text }

    @JvmName("updateEnabled")
    fun setEnabled(enabled: Publisher<Boolean>) { this.enabled = enabled }
    fun enabled(enabled: Publisher<Boolean>) { this.enabled = enabled }
}
