/*
 * Turns one AsyncResult of DeviceDetails into the labels, rows and icons of the dataset overview
 * section. Fixed text such as titles and row captions is translated once when the object is built
 * and wrapped with m.b. Every value that depends on the dataset is produced by passing
 * datasetPresenter and a selector lambda to j.e. All properties are initialized eagerly in
 * declaration order, so i18N must be usable at construction because translate runs inside the
 * property initializers. The tampering icon and the tampering description branch on the same
 * isSupported flag, so they switch together.
 */
package app.cynelia.sections.impl

import app.cynelia.sections.DatasetOverviewSections
import app.devices.info.presenter.DeviceInfoTextItem
import app.dialog.ToggleItem
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.items.BaseItem
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.items.TextItem
import com.mirego.trikot.viewmodels.properties.SimpleImageFlow
import app.ui.action.InputType
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m
import java.util.Locale

class DatasetOverviewSectionsImpl(
    i18N: I18N,
    private val datasetPresenter: AsyncResult<DeviceDetails>
) : BaseItem(), DatasetOverviewSections {
    /**
     * The title is upper-cased with the default locale, so the result can differ by locale; for
     * example, a Turkish locale turns a lowercase i into a dotted capital İ.
     */
    override val title = TextItem().apply {
        text = m.b(
            i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_TITLE)
                .uppercase(Locale.getDefault())
        )
    }

    /**
     * Each row pairs a fixed translated caption in displayValue with a hint built by j.e from one
     * DeviceDetails field; the rows below repeat this pattern.
     */
    override val customerName: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_CUSTOMER_NAME_TITLE))
        hint = j.e(datasetPresenter) {
            it.firmwareVersion
        }
    }

    override val radonProfessional: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_RADON_PROFESSIONAL_TITLE))
        hint = j.e(datasetPresenter) {
            it.location
        }
    }

    /**
     * Start and end date are the only overview rows that set MULTILINE as their input type.
     */
    override val startDate: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_START_DATE_TITLE))
        inputType = m.b(InputType.MULTILINE)
        hint = j.e(datasetPresenter) {
            it.hardwareVersion
        }
    }

    override val endDate: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_END_DATE_TITLE))
        inputType = m.b(InputType.MULTILINE)
        hint = j.e(datasetPresenter) {
            it.owner
        }
    }

    override val duration: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_DURATION_TITLE))
        hint = j.e(datasetPresenter) {
            it.region
        }
    }

    override val delay: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_DELAY_TITLE))
        hint = j.e(datasetPresenter) {
            it.accountId
        }
    }

    override val floor: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_FLOOR_TITLE))
        hint = j.e(datasetPresenter) {
            it.label
        }
    }

    override val room: ToggleItem = DeviceInfoTextItem().apply {
        displayValue = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_INFORMATION_DATASET_OVERVIEW_ROOM_TITLE))
        hint = j.e(datasetPresenter) {
            it.brand
        }
    }

    /**
     * The constructor image is TEST_COMPLETED, and imageFlow replaces it with an icon
     * picked from the dataset's isSupported flag.
     */
    override val tamperingItem: StateItem = StateItem(
        StateItemDefaults.create(
            icon = ImageAsset.DATASET_ITEM_TEST_COMPLETED
        )
    ).apply {
        // Both lambda arguments are ignored, so the icon depends only on the dataset; when
        // isSupported is false, the chosen asset is the same as the constructor default.
        imageFlow = { _, _ ->
            j.e(datasetPresenter) {
                SimpleImageFlow(
                    if (it.isSupported)
                        ImageAsset.DATASET_ITEM_POTENTIAL_TAMPERING
                    else
                        ImageAsset.DATASET_ITEM_TEST_COMPLETED
                )
            }
        }
    }

    /**
     * Uses the same isSupported test as tamperingItem, so the text matches the icon: true selects
     * the tampering message and false the no-tampering message.
     */
    override val tamperingDescription: TextItem = TextItem().apply {
        text = j.e(datasetPresenter) {
            if (it.isSupported) {
                i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_TAMPERING)
            } else {
                i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_DATASET_NO_TAMPERING)
            }
        }
    }

    /**
     * Sets no imageFlow, so, unlike tamperingItem, only its constructor default icon is configured
     * here and nothing ties it to the dataset.
     */
    override val measurementTypeIcon: StateItem = StateItem(StateItemDefaults.create(
        icon = ImageAsset.MEASUREMENT_TYPE_ICON
    ))

    /**
     * The address is shown as the description text without going through i18N, so it appears
     * untranslated.
     */
    override val description: TextItem = TextItem().apply {
        text = j.e(datasetPresenter) {
            it.address
        }
    }
}
