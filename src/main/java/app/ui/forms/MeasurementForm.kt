/*
 * Measurement card model made of fresh text, button, progress and state models. Three of the state
 * models start with a fixed image asset. The getters after them return those same instances under
 * the names a presenter uses. comparableId is empty, and isSameItem returns false for any item.
 */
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

    override val comparableId: String = ""

    override val summary = TextItem()
    override val footnote = TextItem()
    override val name = TextItem()
    override val subtitle = TextItem()
    override val valueLabel = TextItem()
    override val measurementType = ProgressState()
    override val header = TextItem()
    /**
     * status, icon and trend are each built from defaults with a different image asset.
     */
    override val status = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.MEASUREMENT_TYPE_ICON
        )
    )
    override val progressItem = BaseItem()
    override val primaryButton = ButtonModel()
    override val label = ButtonModel()
    override val displayValue = ButtonModel()
    override val displayUnit = ButtonModel()
    override val icon = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DATASET_ITEM_TEST_COMPLETED
        )
    )
    override val detail = TextItem()
    override val trend = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DEVICE_RADON_ICON
        )
    )
    override val secondaryLabel = TextItem()
    override val tertiaryLabel = TextItem()

    // The names the datasets presenter gives the card's parts. The row shows the state beside the
    // in-progress indicator while the dataset runs, and beside the dataset icon once it is complete.
    val nameLabel get() = header
    val customerLabel get() = subtitle
    val customerValue get() = tertiaryLabel
    val deviceState get() = secondaryLabel
    val measurementTypeLabel get() = summary
    val elapsedTime get() = footnote
    val radonMeasurementType get() = valueLabel
    val radonAverage get() = detail
    /**
     * datasetIcon is the icon state item, which starts with the completed-test image.
     */
    val datasetIcon get() = icon
    /**
     * inProgressIndicator is a plain BaseItem and not a progress model; progressBar returns the
     * ProgressState.
     */
    val inProgressIndicator get() = progressItem
    val progressBar get() = measurementType
    val commentButton get() = primaryButton
    val metadataIcon get() = label
    val previewButton get() = displayValue
    val generateReportButton get() = displayUnit

    /**
     * Returning false for every item, this form included, means no two forms are ever taken as the
     * same item.
     */
    override fun isSameItem(other: Item): Boolean {
        return false
    }
}
