/*
 * Acts as a navigation listener that forwards every navigate and back call to whichever listener
 * it currently holds.
 */
package app.devices.dashboard

import app.devices.view.NavigationListener
import app.navigation.DeviceNavigationInfo
import app.presentation.StateHolder

class NavigationListenerHolder : StateHolder<NavigationListener>(), NavigationListener {

    override fun onNavigate(deviceNavigationInfo: DeviceNavigationInfo, argument: Any?) {
        // The !! throws NullPointerException when no listener is held, so one must be stored
        // before any navigation call; onBack has the same rule.
        value!!.onNavigate(deviceNavigationInfo, argument)
    }

    override fun onBack() {
        value!!.onBack()
    }
}
