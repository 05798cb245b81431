/*
 * Function object that maps a device list item to its own isSelected publisher, unchanged.
 */
package app.data.repository

import app.bluetooth.device.viewmodel.DeviceListItem
import org.reactivestreams.Publisher

class ConnectionStatusSelector : (DeviceListItem) -> Publisher<Boolean> {
    override fun invoke(it: DeviceListItem): Publisher<Boolean> {
        return it.isSelected
    }
}
