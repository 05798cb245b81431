/*
 * Contract for the device info screen: a navigation holder for the back listener, a card, a
 * section label and six toggle items, plus observable state from StateProvider.
 */
package app.devices.info.navigation

import app.dialog.CardContent
import app.dialog.ToggleItem
import app.presentation.StateHolder
import app.presentation.StateProvider
import app.ui.Label

interface DeviceInfosNavigation : StateProvider {
    val navigation: StateHolder<DeviceInfosListener>
    val screen: CardContent
    val dataSection: Label
    val dateAddedItem: ToggleItem
    val statusItem: ToggleItem
    val lastCalibrationItem: ToggleItem
    val firmwareItem: ToggleItem
    val calibrationItem: ToggleItem
    val clockItem: ToggleItem
}
