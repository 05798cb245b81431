/*
 * Callback contract for navigating to a device destination with an optional argument, or going
 * back.
 */
package app.devices.view

import app.navigation.DeviceNavigationInfo

interface NavigationListener {
    fun onNavigate(deviceNavigationInfo: DeviceNavigationInfo, argument: Any?)
    fun onBack()
}
