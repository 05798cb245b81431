/*
 * Top-level dataset summary contract built from this package's row and section interfaces. Several
 * properties share a type, such as four MeasurementGraphSection and four MeasurementSummaryRow, so
 * callers must choose by name.
 */
package app.dataset.summary

import app.ui.Element
import app.ui.Label

interface DatasetSummary : Element {
    val summaryItem: Label
    val titleRow: MeasurementSummaryRow
    val progressSection: DatasetItem
    val statusRow: MeasurementGraphSection
    val runningTest: ProgressItem
    val measurementGraph: MeasurementGraphSection
    val datasetSection: MeasurementGraphSection
    val graph: DataPointSection
    val datasetRow: MeasurementGraphSection
    val averageRow: MeasurementSummaryRow
    val minimumRow: MeasurementSummaryRow
    val maximumRow: MeasurementSummaryRow
}
