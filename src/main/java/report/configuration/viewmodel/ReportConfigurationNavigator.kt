package report.configuration.viewmodel

import app.presentation.StateHolder
import app.report.configuration.ReportConfigurationRouter
import report.preview.navigation.ReportPreviewNavigationInfo

/**
 * Forwards each call to the held router; value!! throws NullPointerException when no router is
 * held.
 */
class ReportConfigurationNavigator :
	StateHolder<ReportConfigurationRouter>(), ReportConfigurationRouter {
	
	override fun navigateToHome() {
		value!!.navigateToHome()
	}
	
	override fun navigateBack() {
		value!!.navigateBack()
	}
	
	override fun navigateToReport(reportPreviewNavigationInfo: ReportPreviewNavigationInfo) {
		value!!.navigateToReport(reportPreviewNavigationInfo)
	}
}
