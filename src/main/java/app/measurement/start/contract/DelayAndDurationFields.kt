/*
 * Declares a component with a section title and two TaggedModel option fields, delay and duration.
 */
package app.measurement.start.contract

import app.dialog.TaggedModel
import app.ui.Label
import app.ui.ViewComponent

interface DelayAndDurationFields : ViewComponent {
    val sectionTitle: Label
    val delayOptions: TaggedModel
    val durationOptions: TaggedModel
}
