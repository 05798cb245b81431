/*
 * Builds one minimum, average and maximum summary row for a measurement, satisfying
 * MeasurementSummaryRow. All wiring happens in init: each property gets a new TextItem or
 * StateItem. Changing values can only come through the three AsyncResult inputs.
 */
package app.dataset.details.summary

import async.core.AsyncResult
import app.dataset.summary.MeasurementSummaryRow
import app.i18n.I18N
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.items.BaseItem
import app.ui.items.StateItem
import app.ui.items.StateItemDefaults
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.m

/**
 * Captions are translated once; the minimum, average and maximum results are passed through
 * unchanged, so each reaches its label as it comes.
 */
class MeasurementSummaryItem(i18N: I18N, icon: ImageAsset, title: String, minimum: AsyncResult<String>, average: AsyncResult<String>, maximum: AsyncResult<String>) : BaseItem(), MeasurementSummaryRow {
    override val icon: StateItem
    override val title: TextItem
    override val minimumRow: TextItem
    override val averageRow: TextItem
    override val maximumRow: TextItem
    override val minimumValue: TextItem
    override val averageValue: TextItem
    override val maximumValue: TextItem

    init {
        // The icon comes only from the constructor argument and, unlike the three values, is not
        // tied to any AsyncResult.
        this.icon = StateItem(StateItemDefaults.create(icon = icon))
        this.title = TextItem().apply {
            // title is shown as given and not passed through i18N, so callers must supply already
            // translated text.
            text = m.b(title)
        }
        this.minimumRow = TextItem().apply {
            text = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_MINIMUM_TITLE))
        }
        this.averageRow = TextItem().apply {
            text = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_AVERAGE_TITLE))
        }
        this.maximumRow = TextItem().apply {
            text = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_MAXIMUM_TITLE))
        }
        // Each caption must stay paired with its value. All three inputs share the type
        // AsyncResult<String>, so swapping constructor arguments compiles but shows values under
        // the wrong captions.
        this.minimumValue = TextItem().apply {
            text = minimum
        }
        this.averageValue = TextItem().apply {
            text = average
        }
        this.maximumValue = TextItem().apply {
            text = maximum
        }
    }
}
