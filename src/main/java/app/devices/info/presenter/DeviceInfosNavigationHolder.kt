/*
 * Forwards onBack to whichever listener the holder currently contains.
 */
package app.devices.info.presenter

import app.presentation.StateHolder
import app.devices.info.navigation.DeviceInfosListener

internal class DeviceInfosNavigationHolder : StateHolder<DeviceInfosListener>(),
    DeviceInfosListener {
    override fun onBack() {
        // Throws if the holder is empty.
        value!!.onBack()
    }
}
