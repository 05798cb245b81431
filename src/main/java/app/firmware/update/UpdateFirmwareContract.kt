/*
 * Exposes a holder for the back navigator and the measurement item the update screen shows.
 */
package app.firmware.update

import app.dialog.MeasurementItem
import app.presentation.StateHolder
import app.presentation.StateProvider

interface UpdateFirmwareContract : StateProvider {
    val navigator: StateHolder<UpdateFirmwareNavigator>
    val screen: MeasurementItem
}
