// Stand-in for Trikot viewmodels' read-side types (obfuscated b.d.d.g): a_2 is a label (its text
// and text color), r an item of a list.
package b.d.d.g

import b.d.d.g.z.b_2
import com.mirego.trikot.viewmodels.ViewModel
import com.mirego.trikot.viewmodels.properties.StateSelector
import org.reactivestreams.Publisher

interface a_2 : ViewModel {
    val text: Publisher<String>
    val textColor: Publisher<StateSelector<b_2>>
}

interface r : ViewModel
