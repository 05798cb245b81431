/*
 * Builds the running-test progress card from one AsyncResult<DeviceDetails>, satisfying
 * ProgressItem. The title text is a fixed uppercase translation. Its hiding, the subtitle, the
 * progress value and its percent label are each computed from fields of the same datasetPresenter.
 */
package app.dataset.details.summary

import async.core.AsyncResult
import app.dataset.summary.ProgressItem
import app.format.RemainingTimeFormatter
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.sensors.Colors
import app.translation.TranslationKey
import app.ui.style.Descriptor
import app.ui.forms.ProgressState
import app.ui.components.ButtonModel
import app.ui.items.BaseItem
import app.ui.items.TextItem
import com.mirego.trikot.streams.reactive.j
import com.mirego.trikot.streams.reactive.m

class RunningTestSummaryItem(i18N: I18N, datasetPresenter: AsyncResult<DeviceDetails>) : BaseItem(), ProgressItem {
    override val title: ButtonModel
    override val subtitle: TextItem
    override val progress: ProgressState

    init {
        this.title = ButtonModel().apply {
            text = m.b(i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_RUNNING_TEST_TITLE).uppercase(java.util.Locale.getDefault()))
            // Title and progress both hide by isEnabled (true once the test has ended), so they hide together.
            hidden = j.e(datasetPresenter) { it.isEnabled }
        }
        this.subtitle = TextItem().apply {
            text = j.e(datasetPresenter) {
                // The remaining-time text is formatted from temperatureOffset, with i18N supplying
                // the wording.
                RemainingTimeFormatter.formatTimeRemaining(
                    i18N, it.temperatureOffset)
            }
        }
        this.progress = ProgressState().apply {
            valueLabel.text = j.e(datasetPresenter) {
                "${(it.batteryLevel * 100).toInt()}%"
            }
            // The bar's value is batteryLevel as is, so the bar and label read the same field.
            progress = j.e(datasetPresenter) { it.batteryLevel }
            // Fixed colour, independent of the data.
            valueLabel.textColor = m.b(Descriptor(Colors.darkSlate))
            hidden = j.e(datasetPresenter) { it.isEnabled }
        }
    }
}
