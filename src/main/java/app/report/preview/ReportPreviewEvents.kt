/*
 * Forwards every ReportPreviewActions call to the handler currently stored in its inherited
 * StateHolder value.
 */
package app.report.preview

import app.presentation.StateHolder
import report.preview.navigation.ReportPreviewActions

class ReportPreviewEvents : StateHolder<ReportPreviewActions>(), ReportPreviewActions {
    override fun toggleEmailConfiguration() {
        // Each method here dereferences value with !!, so a handler must be stored before any
        // action fires, or a NullPointerException is thrown.
        value!!.toggleEmailConfiguration()
    }

    override fun onFinish() {
        value!!.onFinish()
    }

    override fun onBack() {
        value!!.onBack()
    }

    override fun onRetry() {
        value!!.onRetry()
    }

    override fun onClose() {
        value!!.onClose()
    }
}
