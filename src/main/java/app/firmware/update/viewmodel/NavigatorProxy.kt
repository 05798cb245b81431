package app.firmware.update.viewmodel

import app.firmware.update.UpdateFirmwareNavigator
import app.presentation.StateHolder

/**
 * A proxy object that forwards the [UpdateFirmwareNavigator] method calls to another, internal
 * [UpdateFirmwareNavigator] object.
 */
class NavigatorProxy : StateHolder<UpdateFirmwareNavigator>(), UpdateFirmwareNavigator {
    override fun goBack() {
        // Throws if no navigator is set, so attach one before progress arrives.
        value!!.goBack()
    }
}
