package report.preview.navigation

/**
 * Preview screen callbacks, reached through a StateHolder navigator.
 */
interface ReportPreviewActions {
	fun onStart()
	fun onStop()
	fun onBack()
	fun onRetry()
	fun onClose()
}
