/*
 * Screen state contract with header, footer, actions and message type, plus one shared empty
 * instance that is registered with SpecRegistry when the companion initializes.
 */
package app.state

import app.spec.SpecRegistry
import app.state.impl.ScreenStateImpl
import app.ui.Label
import app.ui.Renderable
import app.ui.ViewState

interface ScreenState : Renderable {
    val messageType: MessageType
    val header: Label
    val footer: Label
    val actions: List<ViewState>
    val id: String

    enum class MessageType {
        INFORMATION, ERROR
    }

    companion object {
        /**
         * Built with an empty id, and registered only once because the also block runs during
         * companion initialization.
         */
        val EMPTY_STATE: ScreenState = ScreenStateImpl("")
            .also {
                SpecRegistry.register(it)
            }

        // The names callers use for the empty state.
        val EMPTY: ScreenState get() = EMPTY_STATE
        /**
         * Both functions return the same instance as EMPTY.
         */
        fun empty(): ScreenState = EMPTY_STATE
        fun initial(): ScreenState = EMPTY_STATE
    }
}
