/*
 * Shows a measurement graph section: a title, an icon on a white background, and value and date
 * labels that follow the selected data point. setSelectedIndex writes selectedIndex, and the
 * description and label streams combine it with the data points, so each new selection updates
 * both texts. When the data point list is empty, the description, label and series are hidden and
 * the EmptyGraphSection illustration is shown instead. The bindHidden tests are opposite, so only
 * one of those two states shows at a time.
 */
package app.dataset.details.summary

import app.dataset.summary.MeasurementGraphSection
import app.i18n.I18N
import app.sensors.Colors
import app.sensors.ImageAsset
import app.streams.combineWith1
import app.streams.combineWith2
import app.translation.TranslationKey
import app.ui.mutable.BaseViewModel
import app.ui.mutable.ImageFlows
import app.ui.mutable.ImageViewModel
import app.ui.mutable.LabelViewModel
import async.core.AsyncResult
import com.mirego.trikot.streams.reactive.a
import com.mirego.trikot.streams.reactive.l
import com.mirego.trikot.streams.reactive.map

class DatasetGraphSection(
    i18N: I18N,
    titleText: AsyncResult<String>,
    icon: ImageAsset,
    unitText: AsyncResult<String>,
    graphData: AsyncResult<List<MeasurementGraphDataPoint>>,
) : BaseViewModel(), MeasurementGraphSection {
    override val dataPoints = graphData

    private val selectedIndex = l.a(0)

    override val subtitle = LabelViewModel().apply {
        bindText(titleText)
    }

    override val icon = ImageViewModel(
        ImageFlows.create(icon = icon, backgroundColor = Colors.white)
    )

    override val description = LabelViewModel().apply {
        bindText(
            selectedIndex.combineWith2(unitText, dataPoints).a().map { (index, unit, list) ->
                val selectedDataPoint = list.getOrNull(index)
                // getOrNull returns null for an index outside the list, such as index 5 with 3
                // points, so that selection shows the not-available text instead of throwing.
                // Otherwise y 21.5 with unit "°C" gives "21.5 °C".
                if (selectedDataPoint != null)
                    "${selectedDataPoint.y} $unit"
                else
                    i18N.translate(TranslationKey.GENERIC_NOT_AVAILABLE)
            }
        )

        bindHidden(dataPoints.map { it.isEmpty() })
    }

    override val label = LabelViewModel().apply {
        bindText(
            selectedIndex.combineWith1(dataPoints).a().map { (index, list) ->
                val selectedDataPoint = list.getOrNull(index)
                // This uses the same out-of-range fallback as the description, but shows the
                // point's formattedDate.
                selectedDataPoint?.formattedDate ?: i18N.translate(TranslationKey.GENERIC_NOT_AVAILABLE)
            }
        )

        bindHidden(dataPoints.map { it.isEmpty() })
    }

    override val details = EmptyGraphSection(i18N).apply {
        bindHidden(dataPoints.map { it.isNotEmpty() }) // hide illustration if data is available
    }

    override val series = BaseViewModel().apply {
        bindHidden(dataPoints.map { it.isEmpty() }) // hide series if no data is available
    }

    /**
     * There is no bounds check here. The getOrNull fallbacks above handle an index outside
     * dataPoints.
     */
    override fun setSelectedIndex(index: Int) {
        selectedIndex.setValue(index)
    }
}
