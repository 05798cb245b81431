/*
 * A toggleable that also streams its label text and enabled state.
 */
package app.dialog

import app.ui.Toggleable
import org.reactivestreams.Publisher

interface ToggleItem : Toggleable {
    val labelText: Publisher<String>
    val isEnabled: Publisher<Boolean>
}
