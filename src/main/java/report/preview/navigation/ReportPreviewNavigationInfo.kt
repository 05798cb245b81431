/*
 * Holds the four strings used to open the report preview.
 */
package report.preview.navigation

data class ReportPreviewNavigationInfo(
	val datasetName: String,
	val reportId: String,
	val serialNumber: String,
	val datasetDate: String
)
