/*
 * A model with a stream of tag lists and a series toggle.
 */
package app.dialog

import app.ui.Model
import org.reactivestreams.Publisher

interface TaggedModel : Model {
    val tags: Publisher<List<String>>
    val series: ToggleItem
}
