/*
 * Declares a ViewState whose checked flag and selection callbacks are each exposed through a_2.
 */
package app.measurement.start.contract

import app.measurement.start2.CheckableItem as CheckableItemImpl
import app.ui.ViewState
import f.a.a_2

interface CheckableItem : ViewState {
    fun isChecked(): a_2<Boolean>
    fun selectionItems(): a_2<CheckableItemImpl.Callback>
}
