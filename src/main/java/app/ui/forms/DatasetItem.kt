package app.ui.forms

import app.dialog.CardContent
import app.ui.items.BaseItem
import app.ui.components.ButtonModel
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.m

class DatasetItem : BaseItem(), CardContent {
    override val title = TextItem()
    private val subtitle = TextItem()
    /**
     * Enabled at construction with a publisher of true, and hidden until a screen shows it.
     */
    private val enabledFlag = ButtonModel()
        .apply {
            setEnabled(m.b(true))
            setHidden(m.b(true))
        }

    /**
     * content and footer expose the private items under interface names.
     */
    override val content: ButtonModel get() = enabledFlag

    override val footer: TextItem get() = subtitle
}
