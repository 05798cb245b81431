/*
 * Groups four strings; as a data class it gets value equality and copy().
 */
package app.report.configuration

data class ReportConfigurationNavigationInfo(
    val datasetName: String,
    val deviceName: String,
    val serialNumber: String,
    val date: String
)
