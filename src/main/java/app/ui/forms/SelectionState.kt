/*
 * Selection model that pairs display labels with values, publishes the labels as tags and resolves
 * the chosen value from its text input.
 */
package app.ui.forms

import app.dialog.TaggedModel
import app.ui.items.BaseItem
import com.mirego.trikot.streams.reactive.BehaviorSubject
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.map
import org.reactivestreams.Publisher

class SelectionState<T> : BaseItem(),
    TaggedModel {

    val items: BehaviorSubject<List<Pair<String, T>>> = Publishers.behaviorSubject()
    override val series = TextInputState()
    val textInput get() = series
    val selectionStream get() = items

    override val tags: Publisher<List<String>> =
        items.map { list ->
            list.map {
                it.first
            }
        }

    /**
     * Matches the input's current text against the labels exactly, and the first matching pair
     * wins. It is null when items has no value or nothing matches. For example, input "B" over
     * [("A",1),("B",2)] gives 2.
     */
    val selectedValue: T?
        get() {
            val input = series.inputStream.value
            return items.value?.let { list ->
                list.firstOrNull {
                    it.first == input
                }?.let { it.second }
            }
        }
}
