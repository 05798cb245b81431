package app.ui.forms

import app.dialog.MeasurementItem
import app.ui.items.BaseItem
import app.ui.components.ButtonModel
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.m

class IconItem : BaseItem(), MeasurementItem {
    override val unitText: ButtonModel = ButtonModel()
    /**
     * Progress starts at 0 until its publisher is replaced.
     */
    override val convertibleKey: ProgressState = ProgressState()
    override val caption: TextItem = TextItem()
    /**
     * Only primaryType starts enabled. Both types are var, so callers can swap them.
     */
    override var primaryType: StateItem = StateItem(StateItemDefaults.create()).apply {
        setEnabled(m.b(true))
    }
    override val unitLabel: TextItem = TextItem()
    override val headline: TextItem = TextItem()
    override val description: TextItem = TextItem()
    override var secondaryType: StateItem = StateItem(StateItemDefaults.create())
}
