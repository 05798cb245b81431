/*
 * Contract RunningTestSummaryItem implements: title, subtitle and a ValueModel carrying progress.
 */
package app.dataset.summary

import app.dialog.ValueModel
import app.ui.Element
import app.ui.Label

interface ProgressItem : Element {
    val title: Label
    val subtitle: Label
    val progress: ValueModel
}
