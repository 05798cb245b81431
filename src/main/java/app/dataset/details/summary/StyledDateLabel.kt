/*
 * A label that also acts as series info. It reports the GraphTimeUnit it was built with as its
 * timeUnit and that unit's name as its series name.
 */
package app.dataset.details.summary

import app.dataset.summary.GraphTimeUnit
import app.dataset.summary.SeriesInfo
import app.ui.mutable.LabelViewModel

internal class StyledDateLabel(
    private val style: GraphTimeUnit,
) : LabelViewModel(), SeriesInfo {
    override val timeUnit: GraphTimeUnit
        get() = style

    override val name: String
        get() = style.name
}
