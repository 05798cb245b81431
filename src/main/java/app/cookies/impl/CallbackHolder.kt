/*
 * Relays each update to the stored callback.
 */
package app.cookies.impl

import app.cookies.Callback
import app.presentation.StateHolder

class CallbackHolder : StateHolder<Callback>(), Callback {

    override fun onUpdate() {
        // Throws a NullPointerException if no callback has been stored yet.
        value!!.onUpdate()
    }

}
