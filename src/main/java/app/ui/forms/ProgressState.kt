/*
 * Progress model with a replaceable Float publisher that starts as a single 0. Its four label
 * getters all return one text item.
 */
package app.ui.forms

import app.dialog.ValueModel
import app.ui.items.BaseItem
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.Publishers
import com.mirego.trikot.streams.reactive.j
import org.reactivestreams.Publisher

class ProgressState : BaseItem(), ValueModel {
    var progress: Publisher<Float> = Publishers.just(0f)
    private val progressTitle = TextItem()
    override val valueLabel: TextItem get() = progressTitle
    /**
     * Built again on each read, so it follows whichever publisher bind last set.
     */
    override val value: Publisher<Float?> get() = j.e(progress) { it }
    override val label: TextItem get() = progressTitle
    val formattedProgressValue: TextItem get() = progressTitle
    val percentLabel: TextItem get() = progressTitle

    fun bind(progress: Publisher<Float>) {
        this.progress = progress
    }

}
