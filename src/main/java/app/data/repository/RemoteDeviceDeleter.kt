/*
 * Removes a device by first checking remote storage, then clearing the sampling source only when
 * the device is stored.
 */
package app.data.repository

import app.api.DeviceRemovalApi
import app.scope.cancel.CancellableScope
import app.device.remote.DeviceSamplingSource
import app.device.remote.DeviceStorageSource
import com.mirego.trikot.streams.reactive.j

class RemoteDeviceDeleter(
        private val remoteDevicesRepository: DeviceSamplingSource,
        private val remoteDeviceRepository: DeviceStorageSource
) : DeviceRemovalApi {
    override fun removeDevice(serialNumber: String) {
        j.j(j.d(remoteDeviceRepository.isDeviceStored(serialNumber)), CancellableScope(), { isStored ->
            if(isStored) {
                // clear() receives no serial number, so the serial only decides whether the call
                // happens.
                remoteDevicesRepository.clear()
            }
        })
    }
}
