/*
 * Assembles the dataset summary view models from a single stream of DeviceDetails. For radon,
 * humidity, temperature and pressure it builds a row of min, current and max labels: a selector
 * picks each value, currentUnit converts it, and MeasurementLabels formats it. Each measurement
 * also gets a graph section whose history is converted, paired with the unit's format pattern and
 * turned into chart points by a mapper. Every view model is created once during construction, and
 * the DatasetSummary getters only hand back those instances.
 */
package app.dataset.details.summary

import app.dataset.summary.DatasetSummary
import app.format.CurrentUnit
import app.format.MeasurementFormat
import app.format.MeasurementLabels
import app.format.UnitType
import app.i18n.I18N
import app.model.device.DeviceDetails
import app.sensors.ImageAsset
import app.streams.combineWith
import app.translation.TranslationKey
import app.ui.mutable.BaseViewModel
import app.ui.mutable.LabelViewModel
import com.mirego.trikot.streams.reactive.b
import com.mirego.trikot.streams.reactive.h
import com.mirego.trikot.streams.reactive.map
import com.mirego.trikot.streams.reactive.n
import java.util.Locale
import org.reactivestreams.Publisher

/**
 * Every section below derives its data by mapping datasetPresenter, so a new DeviceDetails
 * emission feeds all rows and graphs from the same source.
 */
class CyneLiaSummaryPresenter(
    private val i18N: I18N,
    private val currentUnit: CurrentUnit,
    datasetPresenter: Publisher<DeviceDetails>
) : BaseViewModel(), DatasetSummary {
    /**
     * These two sections take the raw publisher and select what they need themselves, unlike the
     * measurement rows below.
     */
    private val cardsSection = RunningTestSummaryItem(i18N, datasetPresenter)
    private val detailsSection = DatasetSummaryItem(i18N, datasetPresenter)

    /**
     * Arguments after the title are the min, current and max label streams, in that order; each
     * selected value is converted to the user's unit before it is formatted.
     */
    private val radonSummary = MeasurementSummaryItem(
        i18N,
        ImageAsset.DEVICE_RADON_ICON,
        i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_RADON_TITLE),
        currentUnit
            .convertPublisher(datasetPresenter.map(RadonMinSelector))
            .n {
                // Format and unit type have to name the same measurement as the selector, or the
                // converted value would be labelled with another measurement's pattern and unit.
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.RADON, UnitType.RADON)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(RadonCurrentSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.RADON, UnitType.RADON)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(RadonMaxSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.RADON, UnitType.RADON)
            }
    )

    /**
     * Same shape as the radon row, reading the float humidity fields.
     */
    private val humiditySummary = MeasurementSummaryItem(
        i18N,
        ImageAsset.DEVICE_HUMIDITY_ICON,
        i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_HUMIDITY_TITLE),
        currentUnit
            .convertPublisher(datasetPresenter.map(HumidityMinSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.HUMIDITY, UnitType.HUMIDITY)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(HumidityCurrentSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.HUMIDITY, UnitType.HUMIDITY)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(HumidityMaxSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.HUMIDITY, UnitType.HUMIDITY)
            }
    )

    /**
     * Same shape as the radon row, reading the temperature rate fields.
     */
    private val temperatureSummary = MeasurementSummaryItem(
        i18N,
        ImageAsset.DEVICE_TEMPERATURE_ICON,
        i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_TEMPERATURE_TITLE),
        currentUnit
            .convertPublisher(datasetPresenter.map(TemperatureMinSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.TEMPERATURE, UnitType.TEMPERATURE)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(TemperatureCurrentSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.TEMPERATURE, UnitType.TEMPERATURE)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(TemperatureMaxSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.TEMPERATURE, UnitType.TEMPERATURE)
            }
    )

    /**
     * Same shape as the radon row, reading the scaled pressure fields.
     */
    private val pressureSummary = MeasurementSummaryItem(
        i18N,
        ImageAsset.DEVICE_PRESSURE_ICON,
        i18N.translate(TranslationKey.DATASET_DETAILS_SUMMARY_MEASUREMENT_PRESSURE_TITLE),
        currentUnit
            .convertPublisher(datasetPresenter.map(PressureMinSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.PRESSURE, UnitType.PRESSURE)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(PressureCurrentSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.PRESSURE, UnitType.PRESSURE)
            },
        currentUnit
            .convertPublisher(datasetPresenter.map(PressureMaxSelector))
            .n {
                MeasurementLabels.createLabel(i18N, currentUnit, it, MeasurementFormat.PRESSURE, UnitType.PRESSURE)
            }
    )

    /**
     * Built from the raw publisher and exposed through the graph getter.
     */
    private val chartLegend = DatasetTamperingSummary(i18N, datasetPresenter)

    /**
     * The title is translated and upper-cased once at construction with the device's default
     * locale, so locale-specific casing rules apply and the text does not follow later locale
     * changes.
     */
    private val graphSection = LabelViewModel().apply {
        text = i18N
            .translate(TranslationKey.DATASET_DETAILS_SUMMARY_GRAPH_TITLE)
            .uppercase(Locale.getDefault())
            .b()
    }

    /**
     * Arguments are legend title, icon, translated unit name and chart points. The points path
     * reads the radon history, converts all of it to the current unit, pairs it with the radon
     * format pattern and lets RadonGraphEntryMapper produce the MeasurementGraphDataPoint list.
     */
    private val radonGraph = DatasetGraphSection(
        i18N,
        currentUnit
            .unitKey(UnitType.RADON)
            .map {
                // The translated unit name fills the "unit" placeholder of the legend title, so
                // the legend is rebuilt whenever the unit key stream emits.
                i18N.translateWith(
                    TranslationKey.DATASET_DETAILS_SUMMARY_RADON_GRAPH_LEGEND_TITLE,
                    "unit" to i18N.translate(it)
                )
            },
        ImageAsset.DEVICE_RADON_ICON,
        currentUnit
            .unitKey(UnitType.RADON)
            .map { i18N.translate(it) },
        datasetPresenter
            .map(RadonHistorySelector)
            .n { currentUnit.convertAll(it) }
            .combineWith(currentUnit.formatPattern(MeasurementFormat.RADON))
            .map(RadonGraphEntryMapper)
            .h()
    )

    /**
     * Same pipeline as the radon graph, with humidity history, the humidity format pattern and
     * HumidityGraphEntryMapper.
     */
    private val humidityGraph = DatasetGraphSection(
        i18N,
        currentUnit
            .unitKey(UnitType.HUMIDITY)
            .map {
                i18N.translateWith(
                    TranslationKey.DATASET_DETAILS_SUMMARY_HUMIDITY_GRAPH_LEGEND_TITLE,
                    "unit" to i18N.translate(it)
                )
            },
        ImageAsset.DEVICE_HUMIDITY_ICON,
        currentUnit
            .unitKey(UnitType.HUMIDITY)
            .map { i18N.translate(it) },
        datasetPresenter
            .map(HumidityHistorySelector)
            .n { currentUnit.convertAll(it) }
            .combineWith(currentUnit.formatPattern(MeasurementFormat.HUMIDITY))
            .map(HumidityGraphEntryMapper)
            .h()
    )

    /**
     * Same pipeline as the radon graph, with temperature history, the temperature format pattern
     * and TemperatureGraphEntryMapper.
     */
    private val temperatureGraph = DatasetGraphSection(
        i18N,
        currentUnit
            .unitKey(UnitType.TEMPERATURE)
            .map {
                i18N.translateWith(
                    TranslationKey.DATASET_DETAILS_SUMMARY_TEMPERATURE_GRAPH_LEGEND_TITLE,
                    "unit" to i18N.translate(it)
                )
            },
        ImageAsset.DEVICE_TEMPERATURE_ICON,
        currentUnit
            .unitKey(UnitType.TEMPERATURE)
            .map { i18N.translate(it) },
        datasetPresenter
            .map(TemperatureHistorySelector)
            .n { currentUnit.convertAll(it) }
            .combineWith(currentUnit.formatPattern(MeasurementFormat.TEMPERATURE))
            .map(TemperatureGraphEntryMapper)
            .h()
    )

    /**
     * Same pipeline as the radon graph, with pressure history, the pressure format pattern and
     * PressureGraphEntryMapper.
     */
    private val pressureGraph = DatasetGraphSection(
        i18N,
        currentUnit
            .unitKey(UnitType.PRESSURE)
            .map {
                i18N.translateWith(
                    TranslationKey.DATASET_DETAILS_SUMMARY_PRESSURE_GRAPH_LEGEND_TITLE,
                    "unit" to i18N.translate(it)
                )
            },
        ImageAsset.DEVICE_PRESSURE_ICON,
        currentUnit
            .unitKey(UnitType.PRESSURE)
            .map { i18N.translate(it) },
        datasetPresenter
            .map(PressureHistorySelector)
            .n { currentUnit.convertAll(it) }
            .combineWith(currentUnit.formatPattern(MeasurementFormat.PRESSURE))
            .map(PressureGraphEntryMapper)
            .h()
    )

    /**
     * Each getter returns the instance built during construction, so repeated reads give the same
     * view model object.
     */
    override val runningTest: RunningTestSummaryItem
        get() {
            return cardsSection
        }

    override val progressSection: DatasetSummaryItem
        get() {
            return detailsSection
        }

    /**
     * The four measurement rows map as titleRow to radon, averageRow to humidity, maximumRow to
     * temperature and minimumRow to pressure; swapping any of these changes which measurement
     * appears in which slot.
     */
    override val titleRow: MeasurementSummaryItem
        get() {
            return radonSummary
        }

    override val averageRow: MeasurementSummaryItem
        get() {
            return humiditySummary
        }

    override val maximumRow: MeasurementSummaryItem
        get() {
            return temperatureSummary
        }

    override val minimumRow: MeasurementSummaryItem
        get() {
            return pressureSummary
        }

    /**
     * Exposes the upper-cased graph title label.
     */
    override val summaryItem: LabelViewModel
        get() {
            return graphSection
        }

    /**
     * Graph slots map as measurementGraph to radon, statusRow to humidity, datasetRow to
     * temperature and datasetSection to pressure.
     */
    override val measurementGraph: DatasetGraphSection
        get() {
            return radonGraph
        }

    override val statusRow: DatasetGraphSection
        get() {
            return humidityGraph
        }

    override val datasetRow: DatasetGraphSection
        get() {
            return temperatureGraph
        }

    override val datasetSection: DatasetGraphSection
        get() {
            return pressureGraph
        }

    /**
     * Returns the tampering summary built from the raw publisher.
     */
    override val graph: DatasetTamperingSummary
        get() {
            return chartLegend
        }
}
