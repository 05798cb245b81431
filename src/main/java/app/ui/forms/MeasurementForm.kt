package app.ui.forms

import app.dialog.MeasurementModel
import app.sensors.ImageAsset
import app.ui.Item
import app.ui.items.BaseItem
import app.ui.components.ButtonModel
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.items.TextItem
import org.reactivestreams.Publisher

class MeasurementForm(private val isInProgress: Publisher<Boolean>) : BaseItem(), MeasurementModel {

    /**
     * Every instance reports the same empty id, so the id alone cannot tell forms apart.
     */
    override val comparableId: String = ""

    override val header = TextItem()
    override val footnote = TextItem()
    override val name = TextItem()
    override val subtitle = TextItem()
    override val valueLabel = TextItem()
    override val measurementType = ProgressState()
    override val secondaryLabel = TextItem()
    /**
     * Each StateItem starts with its own fixed icon asset.
     */
    override val timestamp = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DATASET_ITEM_TEST_COMPLETED
        )
    )
    override val progressItem = BaseItem()
    override val displayValue = ButtonModel()
    override val displayUnit = ButtonModel()
    override val label = ButtonModel()
    override val valueState = ButtonModel()
    override val status = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.MEASUREMENT_TYPE_ICON
        )
    )
    override val detail = TextItem()
    override val trend = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DEVICE_RADON_ICON
        )
    )
    override val tertiaryLabel = TextItem()
    override val summary = TextItem()

    /**
     * Always false, so this form never counts as the same item as any other, including another
     * form.
     */
    override fun isSameItem(other: Item): Boolean {
        return false
    }
}
