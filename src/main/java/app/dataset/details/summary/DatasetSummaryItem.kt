/*
 * Builds the dataset card from one AsyncResult<DeviceDetails>, satisfying DatasetItem. Captions
 * and fixed icons are set once in init from i18N and ImageAsset values. Hints, the status icon and
 * the status and type texts are each computed from fields of datasetPresenter. The status icon and
 * tampering text both branch on isSupported, so change them together.
 */
package app.dataset.details.summary

import async.core.AsyncResult
import app.dataset.summary.DatasetItem
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.devices.info.presenter.DeviceInfoTextItem
import app.dialog.ToggleItem
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.items.BaseItem
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow

class DatasetSummaryItem(i18N: I18N, private val datasetPresenter: AsyncResult<DeviceDetails>) : BaseItem(), DatasetItem {
    override val title: TextItem
    override val name: ToggleItem
    override val customer: ToggleItem
    override val testStatus: StateItem
    override val tamperingStatus: TextItem
    override val measurementIcon: StateItem
    override val measurementType: TextItem

    init {
        this.title = TextItem().apply {
            // uppercase follows the default locale's rules, so the title's casing can differ with
            // device locale.
            text = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_TITLE).uppercase(java.util.Locale.getDefault()))
        }
        this.name = DeviceInfoTextItem().apply {
            displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_NAME_TITLE))
            // The name row's hint is read from serialNumber and the customer row's from
            // firmwareVersion; displayValue holds only the translated caption.
            hint = j.e(datasetPresenter) { it.serialNumber }
        }
        this.customer = DeviceInfoTextItem().apply {
            displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_CUSTOMER_TITLE))
            hint = j.e(datasetPresenter) { it.firmwareVersion }
        }
        // The item is created with the TEST_COMPLETED icon, and imageFlow then picks the icon from
        // isSupported.
        this.testStatus = StateItem(StateItemDefaults.create(icon = ImageAsset.DATASET_ITEM_TEST_COMPLETED)).apply {
            // Both lambda parameters are ignored, so the image depends only on datasetPresenter.
            imageFlow = { _, _ ->
                j.e(datasetPresenter) {
                    SimpleImageFlow(imageResource = if(it.isSupported) ImageAsset.DATASET_ITEM_POTENTIAL_TAMPERING else ImageAsset.DATASET_ITEM_TEST_COMPLETED )
                }
            }
        }
        this.tamperingStatus = TextItem().apply {
            // Example: isSupported true gives the TAMPERING text beside the POTENTIAL_TAMPERING
            // icon; false gives NO_TAMPERING beside TEST_COMPLETED.
            text = j.e(datasetPresenter) {
                if(it.isSupported)
                    i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_TAMPERING)
                else
                    i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_NO_TAMPERING)
            }
        }
        // Fixed icon; unlike testStatus it is not bound to datasetPresenter.
        this.measurementIcon = StateItem(StateItemDefaults.create(icon = ImageAsset.MEASUREMENT_TYPE_ICON))
        this.measurementType = TextItem().apply {
            text = j.e(datasetPresenter) {
                // The type label shows the address field.
                it.address
            }
        }
    }
}
