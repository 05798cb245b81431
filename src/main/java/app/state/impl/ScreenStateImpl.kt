/*
 * Mutable screen state that gets fresh header and footer models and an empty action list per
 * instance. Its message type defaults to ERROR.
 */
package app.state.impl

import app.state.ScreenState
import app.state.ScreenState.MessageType
import app.ui.ViewState
import app.ui.mutable.BaseViewModel
import app.ui.model.TextModel

class ScreenStateImpl(override val id: String) : BaseViewModel(), ScreenState {
    override val header: TextModel = TextModel()
    override val footer: TextModel = TextModel()
    /**
     * These aliases return the same header and footer objects, not copies.
     */
    val headerModel: TextModel get() = header
    val footerModel: TextModel get() = footer
    override val actions: ArrayList<ViewState> = ArrayList()
    override var messageType: MessageType = MessageType.ERROR
}
