/*
 * Exposes one private TextModel as this item's status text.
 */
package app.devices.view.item.impl

import app.devices.view.item.ItemStatus
import app.ui.mutable.BaseViewModel
import app.ui.model.TextModel

class OnboardingTitleViewModel : BaseViewModel(), ItemStatus {
    /**
     * Every read returns the same heading instance.
     */
    override val status: TextModel
        get() = heading

    private val heading = TextModel()
}
