/*
 * Measurement item built from fresh, separate models, plus getters that expose those same models
 * under other names. Several aliases share one model: title and labelText return headline, four
 * return convertibleKey and three return unitText, so a change made through any alias shows
 * through the others.
 */
package app.ui.forms

import app.dialog.MeasurementItem
import app.ui.items.BaseItem
import app.ui.components.ButtonModel
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.items.TextItem

class IconItem : BaseItem(), MeasurementItem {
    override val unitText: ButtonModel = ButtonModel()
    override val convertibleKey: ProgressState = ProgressState()
    override val caption: TextItem = TextItem()
    /**
     * Both types are var, so callers can swap them.
     */
    override var unitType: StateItem = StateItem(StateItemDefaults.create())
    override val unitLabel: TextItem = TextItem()
    override val headline: TextItem = TextItem()
    override val description: TextItem = TextItem()
    /**
     * secondaryType, like unitType, can be reassigned; code that read the old state item keeps
     * holding it.
     */
    override var secondaryType: StateItem = StateItem(StateItemDefaults.create())

    // The names callers give the loading dialog's status text, progress and cancel button.
    val title get() = headline
    val labelText get() = headline
    val progressIndicator get() = convertibleKey
    val icon get() = convertibleKey
    val primaryText get() = convertibleKey
    val primaryIcon get() = convertibleKey
    val primaryAction get() = unitText
    val cancelButton get() = unitText
    val button get() = unitText
}
