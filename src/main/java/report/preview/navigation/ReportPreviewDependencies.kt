/*
 * Lists what a report preview screen is given: two stores typed a_2, card and item models, and a
 * holder for the action callbacks. Extending StateProvider makes implementers meet that contract
 * as well.
 */
package report.preview.navigation

import app.dialog.CardContent
import app.dialog.MeasurementItem
import app.dialog.ToggleItem
import app.presentation.StateHolder
import app.presentation.StateProvider
import app.measurement.start.contract.CheckableItem
import b.d.d.g.y.a_2

/**
 * Two CheckableItem states and two ToggleItem stores; dialogNavigator holds the ReportPreviewActions
 * callbacks.
 */
interface ReportPreviewDependencies : StateProvider {
	val storage: a_2
	val preferences: a_2
	val tokenStore: ToggleItem
	val dialogNavigator: StateHolder<ReportPreviewActions>
	val screenModel: CardContent
	val previewState: CheckableItem
	val reportState: CheckableItem
	val dialogState: MeasurementItem
	val sessionStore: ToggleItem
}
