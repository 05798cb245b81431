package app.ui.forms

import app.dialog.CardContent
import app.ui.items.BaseItem
import app.ui.components.ButtonModel
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.m

class DatasetItem : BaseItem(), CardContent {
    override val title = TextItem()
    override val subtitle = TextItem()
    /**
     * Enabled at construction with a publisher of true.
     */
    private val enabledFlag = ButtonModel()
        .apply {
            setEnabled(m.b(true))
        }

    /**
     * content and footer are the names callers give the state and the subtitle.
     */
    override val state: ButtonModel get() = enabledFlag
    val content: ButtonModel get() = enabledFlag

    val footer: TextItem get() = subtitle
}
