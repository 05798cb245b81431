/*
 * Read-only text row for the ToggleItem contract; the presenter reassigns hint and displayValue,
 * while labelText and both enabled flags come from private publishers with fixed starting values.
 */
package app.devices.info.presenter

import app.dialog.ToggleItem
import b.d.d.g.y.f_2
import b.d.d.g.z.b_2
import b.d.d.g.z.d_2
import b.d.d.g.z.e_2
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.m
import f.a.a_2

internal class DeviceInfoTextItem : f_2(), ToggleItem {
    private val text = m.b("")
    private val loading = m.b(false)
    private val enabled = m.b(true)

    override val labelText: a_2<String> = text
    override var hint: a_2<String> = b.d.d.g.x.a_2.a.a("")
    override var inputType: a_2<e_2> = b.d.d.g.x.a_2.a.a(e_2.TEXT)
    override var displayValue: a_2<String> = b.d.d.g.x.a_2.a.a("")
    override val valueState: a_2<b_2?> = b.d.d.g.x.a_2.a.a(b_2.f.a())
    override val buttonState: a_2<d_2> = l.a.e()
    /**
     * isEnabled is backed by the loading publisher, starting false, while isEnabled2 starts true.
     */
    override val isEnabled: a_2<Boolean> = loading
    override val isEnabled2: a_2<Boolean> = enabled
    /**
     * Edits are ignored, so the row stays display-only.
     */
    override fun onValueChanged(value: String) = Unit
}
