/*
 * Builds the tampering-events summary section from device details. The title is a fixed translated
 * string in upper case. The graph label shows the no-events text when headers is empty and the
 * events subtitle otherwise. seriesList flattens headers into one list of StyledDateLabel items: a
 * DATE label for each key, followed by HOUR labels for that key's values.
 */
package app.dataset.details.summary

import app.dataset.summary.DataPointSection
import app.dataset.summary.GraphTimeUnit
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.translation.TranslationKey
import app.ui.Item
import app.ui.mutable.BaseViewModel
import app.ui.mutable.LabelViewModel
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.m
import com.mirego.trikot.streams.reactive.map
import java.util.Locale

class DatasetTamperingSummary(i18N: I18N, datasetPresenter: AsyncResult<DeviceDetails>) :
    BaseViewModel(),
    DataPointSection {

    override val title = LabelViewModel().apply {
        bindText(
            m.b(
                i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_TAMPERING_EVENTS_TITLE).uppercase(Locale.getDefault())
            )
        )
    }

    override val graph = LabelViewModel().apply {
        bindText(
            datasetPresenter.map {
                if (it.headers.isEmpty()) {
                    i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_TAMPERING_NO_EVENTS_TITLE)
                } else {
                    i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_TAMPERING_EVENTS_SUBTITLE)
                }
            }
        )
    }

    override val seriesList = datasetPresenter.map {
        // A header whose key is K and whose value holds two hours gives three items in this order:
        // DATE K, then an HOUR item for each hour. Empty headers give an empty list.
        it.headers.flatMap { (key, value) ->
            val items: MutableList<Item> = mutableListOf(
                StyledDateLabel(GraphTimeUnit.DATE).apply {
                    bindText(m.b(key))
                }
            )
            items += value.map { hour ->
                StyledDateLabel(GraphTimeUnit.HOUR).apply {
                    bindText(m.b(hour))
                }
            }

            items
        }
    }
}
