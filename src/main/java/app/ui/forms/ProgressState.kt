package app.ui.forms

import app.dialog.ValueModel
import app.ui.items.BaseItem
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.Publishers
import org.reactivestreams.Publisher

class ProgressState : BaseItem(), ValueModel {
    /**
     * Emits 0f once by default. Assign another publisher to report real progress.
     */
    override var progress: Publisher<Float> = Publishers.just(0f)
    private val progressTitle = TextItem()
    override val valueLabel: TextItem get() = progressTitle

}
