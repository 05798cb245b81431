/*
 * Shows the empty-graph illustration, made of the EMPTY_GRAPH_ICON image and a fixed translated
 * title. DatasetGraphSection uses it as its details item and shows it only when there are no data
 * points.
 */
package app.dataset.details.summary

import app.dataset.summary.IconItem
import app.i18n.I18N
import app.sensors.ImageAsset
import app.translation.TranslationKey
import app.ui.mutable.BaseViewModel
import app.ui.mutable.ImageFlows
import app.ui.mutable.ImageViewModel
import app.ui.mutable.LabelViewModel
import com.mirego.trikot.streams.reactive.m

class EmptyGraphSection(i18N: I18N) : BaseViewModel(), IconItem {
    override val icon = ImageViewModel(
        ImageFlows.create(icon = ImageAsset.EMPTY_GRAPH_ICON)
    )
    override val label = LabelViewModel().apply {
        bindText(
            m.b(
                i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_GRAPH_EMPTY_TITLE)
            )
        )
    }
}
