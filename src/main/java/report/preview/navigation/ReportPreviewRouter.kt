/*
 * Declares a StateProvider that exposes the preview's callback holder, card and item models, and
 * two a_2 stores as read-only properties.
 */
package report.preview.navigation

import app.dialog.CardContent
import app.dialog.LinkedItem
import app.dialog.MeasurementItem
import app.presentation.StateHolder
import app.presentation.StateProvider
import b.d.d.g.y.a_2

interface ReportPreviewRouter : StateProvider {
	val navigator: StateHolder<ReportPreviewActions>
	val screenModel: CardContent
	val previewState: MeasurementItem
	val dataStore: a_2
	val tokenStore: LinkedItem
	val cache: a_2
}
