/*
 * Lets buttons be wired before the real listener exists. The presenter hands out this holder, and
 * clicks reach whatever listener it holds at click time.
 */
package app.permission.impl

import app.presentation.StateHolder
import app.permission.api.PermissionActionListener

// Forwards each click to the listener currently held.
class PermissionListenerProxy :
    StateHolder<PermissionActionListener>(),
    PermissionActionListener {
    override fun onLocationSettingsClick() {
        // Throws NullPointerException if no listener has been set yet, and the Bluetooth callback
        // below does the same.
        value!!.onLocationSettingsClick()
    }

    override fun onBluetoothSettingsClick() {
        value!!.onBluetoothSettingsClick()
    }
}
