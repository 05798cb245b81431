/*
 * Navigation targets: the report preview with its info, home, or back.
 */
package app.report.configuration

import report.preview.navigation.ReportPreviewNavigationInfo

interface ReportConfigurationRouter {
    fun navigateToReport(navigationInfo: ReportPreviewNavigationInfo)
    fun navigateToHome()
    fun navigateBack()
}
