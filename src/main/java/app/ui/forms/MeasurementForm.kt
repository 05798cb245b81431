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

    override val description = TextItem()
    override val notes = TextItem()
    override val name = TextItem()
    override val subtitle = TextItem()
    override val valueLabel = TextItem()
    override val measurements = ProgressState()
    override val identifier = TextItem()
    /**
     * Each StateItem starts with its own fixed icon asset.
     */
    override val datasetTestItem = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DATASET_ITEM_TEST_COMPLETED
        )
    )
    override val progressItem = BaseItem()
    override val flagA = ButtonModel()
    override val flagB = ButtonModel()
    override val flagC = ButtonModel()
    override val flagD = ButtonModel()
    override val measurementIcon = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.MEASUREMENT_TYPE_ICON
        )
    )
    override val detailText = TextItem()
    override val deviceIcon = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DEVICE_RADON_ICON
        )
    )
    override val labelText = TextItem()
    override val valueText = TextItem()

    /**
     * Always false, so this form never counts as the same item as any other, including another
     * form.
     */
    override fun isSameItem(other: Item): Boolean {
        return false
    }
}
