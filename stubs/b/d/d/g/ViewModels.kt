// Stand-in for Trikot viewmodels' read-side types (obfuscated b.d.d.g): a_2 is a label (its text
// and text color, declared as app.ui.Label), r an item of a list (app.ui.Item).
package b.d.d.g

import b.d.d.g.z.b_2
import com.mirego.trikot.viewmodels.ViewModel
import com.mirego.trikot.viewmodels.properties.StateSelector
import org.reactivestreams.Publisher

/** The label is the app's app.ui.Label, which Java binding classes name. */
typealias a_2 = app.ui.Label

/** The list item is the app's app.ui.Item, which Java binding classes name. */
typealias r = app.ui.Item
