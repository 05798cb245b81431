/*
 * Declares five no-argument callbacks held by the preview navigators' state holders.
 */
package report.preview.navigation

interface ReportPreviewActions {
	fun toggleEmailConfiguration()
	fun onFinish()
	fun onBack()
	fun onRetry()
	fun onClose()
}
